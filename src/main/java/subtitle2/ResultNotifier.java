/*
 * Runnable posted when cues are loaded. For both kinds it passes the list to onCuesLoaded, so the
 * listener must be a CueListCallback. Kind only records whether a URL load (0) or a file load (1)
 * produced the cues.
 */
package subtitle2;

import java.util.List;

public final class ResultNotifier implements Runnable {
    public final int kind;
    public final List cues;
    public final SubtitleParser.ResultCallback listener;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((CueListCallback) this.listener).onCuesLoaded(this.cues);
                return;
            }
            default: {
                ((CueListCallback) this.listener).onCuesLoaded(this.cues);
                return;
            }
        }
    }

    public ResultNotifier(SubtitleParser.ResultCallback listener, List cues, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.cues = cues;
    }
}
