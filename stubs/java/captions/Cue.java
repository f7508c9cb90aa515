// Stand-in for the subtitle library's caption (captions, not served): one line of text shown from
// start to end.
package captions;

public class Cue {
    public Time start;
    public Time end;
    /** The line's text; several lines are joined, and it may hold simple HTML. */
    public String text;

    @Override
    public String toString() {
        return (start == null ? "" : start.millis) + "-" + (end == null ? "" : end.millis) + " " + text;
    }
}
