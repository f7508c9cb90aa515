package actions;

import com.models.playback.PlaybackPage;

import app.live.ui2.FavAdapter;
import app.live.ui2.KindAdapter;

/**
 * Focus actions posted to a list once its rows are laid out: 2 highlights the selected kind, 5
 * focuses the selected favourite, 8 focuses the catch-up page's programme list.
 */
public final class ChannelAction implements Runnable {
    public final Object target;
    public final int kind;

    public ChannelAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((KindAdapter) target).highlight(((KindAdapter) target).selected);
                break;
            case 8:
                PlaybackPage.getProgramList(((PlaybackPage.EpgCallback) target).page).requestFocus();
                break;
            // Every kind other than 2 and 8, not only 5, takes target as a FavAdapter, so a target
            // of another type fails here with a ClassCastException.
            default:
                FavAdapter adapter = (FavAdapter) target;
                adapter.requestFocusAt(adapter.getSelectedPosition());
                break;
        }
    }
}
