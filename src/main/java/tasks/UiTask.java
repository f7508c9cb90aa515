/*
 * Moves focus after a post: run picks one view from the target according to kind, 13 to 22,
 * casting target to the type that kind expects, and requests focus on it. Any other kind leaves
 * view null, so focus stays where it is.
 */
package tasks;

import android.view.View;
import android.view.ViewGroup;

import app.home.FavHistoryFragment;
import app.home.HomeExFragment;
import app.home.LoginFragment;
import app.home.MovieDetailsFragment;
import app.home.MoviesFragment;
import app.home.PersonalCenterFragment;
import app.home.SearchFragment;
import app.home.presenter.MenuPresenter;

/**
 * Focus step posted to a view, so it runs after the next layout. The kind says what the target
 * is and which of its views takes the focus.
 */
public final class UiTask implements Runnable {
    /**
     * Its type must match kind, because run casts it without checking and a mismatch throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public UiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = null;
        switch (kind) {
            case 13:
                view = ((FavHistoryFragment) target).focusedView;
                break;
            case 14:
                view = ((LoginFragment) target).psEdit;
                break;
            case 15:
                // Kind 15 focuses the target itself, which must be a View.
                view = (View) target;
                break;
            case 16:
                view = ((HomeExFragment.BackTopClickListener) target).home.moviesGrid;
                break;
            case 17:
                view = ((MovieDetailsFragment.ChannelItemListener) target).fragment.fullButton;
                break;
            case 18: {
                // The first shown row of the settings panel.
                ViewGroup panel = ((MovieDetailsFragment.PlayerHandler) target).fragment.optionPanel;
                // With a null panel, no children, or every child INVISIBLE or GONE, view stays
                // null and nothing is focused; for children GONE, VISIBLE, VISIBLE, child 1 is
                // taken.
                for (int i = 0; panel != null && i < panel.getChildCount(); i++) {
                    if (panel.getChildAt(i).getVisibility() == View.VISIBLE) {
                        view = panel.getChildAt(i);
                        break;
                    }
                }
                break;
            }
            case 19:
                view = ((MenuPresenter.ViewHolder) target).gridView;
                break;
            case 20:
                view = ((MoviesFragment.MovieItemListener) target).fragment.lastFocusedView;
                break;
            case 21:
                view = ((PersonalCenterFragment) target).lastFocusedView;
                break;
            case 22:
                view = ((SearchFragment) target).focusedView;
                break;
        }
        // Null when the kind is unknown or the chosen field holds no view.
        if (view != null) {
            view.requestFocus();
        }
    }
}
