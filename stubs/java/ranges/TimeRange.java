// Stand-in for the ExoPlayer fork's catch-up time range (not served): a programme's start and end,
// in seconds since the epoch, as strings.
package ranges;

public final class TimeRange {
    public String startTime;
    public String endTime;
}
