/*
 * A subtitle with a single event at time zero, showing either no cues or one fixed cue from that
 * time on.
 */
package segments;

import java.util.Collections;
import java.util.List;

import checks.Assertions;

import text.Cue;
import text.Subtitle;

public final class SegmentTimeline implements Subtitle {

    public static final SegmentTimeline EMPTY = new SegmentTimeline();

    public final List<Cue> segments;

    public SegmentTimeline() {
        this.segments = Collections.emptyList();
    }

    public SegmentTimeline(final Cue segment) {
        this.segments = Collections.singletonList(segment);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Only negative times have a later event, which is index 0; from zero on there is none, so
        // -1 is returned.
        return timeUs < 0L ? 0 : -1;
    }

    /**
     * Returns the segment list for non-negative times, else an empty list.
     *
     * @param timeUs The time to look up.
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0L ? this.segments : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // The index must be 0, the only event.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
