package subtitle2;

import java.util.List;

import captions.Cue;

/**
 * Registers the listeners of the subtitle view.
 */
public interface SubtitleHost {
    /** Receives the cue to show. */
    interface ChangeListener {
        void onSubtitleChanged(Cue cue);
    }

    /** Notified once the cues are loaded. */
    interface PreparedListener {
        void onSubtitlePrepared(List<Cue> cues, int sourceSize);
    }

    /**
     * With a null listener, CueNotifier shows nothing.
     */
    void setOnSubtitleChangeListener(ChangeListener listener);

    void setOnSubtitlePreparedListener(PreparedListener listener);
}
