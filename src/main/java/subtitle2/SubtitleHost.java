package subtitle2;

/**
 * Registers the listeners of the subtitle view.
 */
public interface SubtitleHost {
    /** Receives the cue to show. */
    interface ChangeListener {}

    /** Notified once the cues are loaded. */
    interface PreparedListener {}

    /**
     * With a null listener, CueNotifier shows nothing.
     */
    void setOnSubtitleChangeListener(ChangeListener listener);

    void setOnSubtitlePreparedListener(PreparedListener listener);
}
