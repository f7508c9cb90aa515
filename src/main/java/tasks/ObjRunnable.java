package tasks;

import android.view.View;

import androidx.leanback.widget.Presenter;

import com.models.live.LivePage;

/**
 * Posted view steps: kind 4 ends the live page's splash animation once the list is ready,
 * kind 10 focuses a leanback row holder's view.
 */
public final class ObjRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ObjRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 4, 10 included, takes the default branch and needs a
        // Presenter.ViewHolder target.
        switch (kind) {
            case 4: {
                LivePage page = ((LivePage.ActListener) target).page;
                if (page != null) {
                    // The animation is stopped before the view is hidden. A null page leaves both
                    // alone.
                    LivePage.getLoadAnimDrawable(page).stop();
                    LivePage.getLoadAnimV(page).setVisibility(View.GONE);
                }
                break;
            }
            default:
                ((Presenter.ViewHolder) target).view.requestFocus();
                break;
        }
    }
}
