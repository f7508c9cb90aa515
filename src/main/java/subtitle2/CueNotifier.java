/*
 * Runnable that pushes its current cue, possibly null, to the change listener, which must be a
 * SimpleSubtitleView. The poller reuses one instance by overwriting cue between runs.
 */
package subtitle2;

import com.widget.subtitle.widget.SimpleSubtitleView;

import captions.Cue;

public final class CueNotifier implements Runnable {
    public Cue cue;
    public SubtitleHost.ChangeListener listener;

    public CueNotifier(SubtitleHost.ChangeListener changeListener) {
        this.listener = changeListener;
    }

    public final void run() {
        SubtitleHost.ChangeListener changeListener = this.listener;
        if (changeListener != null) {
            Cue cue = this.cue;
            ((SimpleSubtitleView) changeListener).showSubtitle(cue);
        }
    }
}
