/*
 * Holds one entry's title, display start and end times and timestamps, all as strings; toString
 * prints every field but extra.
 */
package app.model;

public final class EpgEntry {
    public String extra;
    public String title;
    public String showPlayTime;
    public String showEndTime;
    public String playTimestamp;
    public String endTimestamp;

    @Override
    public final String toString() {
        return String.format("[EPG: title=%s showPlayTime=%s showEndTime=%s playTimestamp=%s endTimestamp=%s]",
                title, showPlayTime, showEndTime, playTimestamp, endTimestamp);
    }
}
