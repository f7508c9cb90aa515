// Stand-in for the subtitle library's parsed file (captions, not served): the cues keyed by start
// time, so they come out in time order.
package captions;

import java.util.TreeMap;

public class Subtitle {
    public final TreeMap<Integer, Cue> cues = new TreeMap<>();

    /** Adds a cue; a second cue at the same start time moves 1 ms later so neither is lost. */
    public void add(Cue cue) {
        int key = (int) cue.start.millis;
        while (cues.containsKey(key)) {
            key++;
        }
        cues.put(key, cue);
    }
}
