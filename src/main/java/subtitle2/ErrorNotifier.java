/*
 * Runnable posted on the executor when a subtitle load fails. For either kind it only checks that
 * the listener is a non-null CueListCallback and turns the error into a string; nothing is passed
 * on.
 */
package subtitle2;

import java.util.Objects;

public final class ErrorNotifier implements Runnable {
    public final int kind;
    public final Exception error;
    public final SubtitleParser.ResultCallback listener;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Objects.requireNonNull((CueListCallback) this.listener);
                Objects.toString(this.error);
                return;
            default:
                Objects.requireNonNull((CueListCallback) this.listener);
                Objects.toString(this.error);
                return;
        }
    }

    public ErrorNotifier(SubtitleParser.ResultCallback listener, Exception error, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.error = error;
    }
}
