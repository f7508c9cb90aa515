/*
 * Click handler for a confirmation dialog that removes one channel from either the favourites or
 * the history list, then refreshes the home screen and closes the dialog. It updates two stores in
 * step: the saved list of channel names kept by AppAdapter, and the in-memory list of channel
 * objects in LiveHelper.channelMap, keyed by a localized title string.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import com.rendara.utils.AppAdapter;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import livetv.LiveHelper;

import java.util.ArrayList;

public final class HistoryRemoveListener implements View.OnClickListener
{
    public final Chal chal;
    public final Dialog dialog;
    public final HomeExFragment fragment;
    /**
     * Chooses the list: true means favourites ("FAV-LIST" and sc_tv), false means history
     * ("HIS-LIST" and hist_tv).
     */
    public final boolean isFavorite;

    public HistoryRemoveListener(HomeExFragment paramHomeExFragment, boolean paramBoolean, Chal paramChal, Dialog paramDialog)
    {
        this.fragment = paramHomeExFragment;
        this.isFavorite = paramBoolean;
        this.chal = paramChal;
        this.dialog = paramDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        HomeExFragment localHomeExFragment = this.fragment;
        boolean bool = this.isFavorite;
        Chal localChal1 = this.chal;
        Dialog localDialog = this.dialog;
        int i = HomeExFragment.INITIAL_INDEX;
        if (bool)
        {
            // A null channel skips the removal, but the screen is still cleared and the dialog
            // dismissed below.
            if (localChal1 != null)
            {
                ArrayList localArrayList2 = (ArrayList)AppAdapter.getInstance().getObj("FAV-LIST");
                // A missing saved list is replaced by an empty one, so after the save the key
                // always holds a list.
                if (localArrayList2 == null)
                    localArrayList2 = new ArrayList<>();
                // The saved list holds names, so removal is by name, and ArrayList.remove drops
                // only the first matching entry.
                localArrayList2.remove(localChal1.getName());
                AppAdapter.getInstance().saveObj("FAV-LIST", localArrayList2);
                ArrayList<Chal> localArrayList4 = LiveHelper.channelMap.get(AppMain.ctx().getString(R.string.sc_tv));
                if (localArrayList4 == null)
                    localArrayList4 = new ArrayList<>();
                // The in-memory list holds Chal objects, so this removal depends on Chal equality
                // rather than on the name.
                localArrayList4.remove(localChal1);
                // Putting the list back matters when an empty list was created above; otherwise
                // the same instance is stored again.
                LiveHelper.channelMap.put(AppMain.ctx().getString(R.string.sc_tv), localArrayList4);
            }
        }
        else if (localChal1 != null)
        {
            ArrayList localArrayList6 = (ArrayList)AppAdapter.getInstance().getObj("HIS-LIST");
            if (localArrayList6 == null)
                localArrayList6 = new ArrayList<>();
            localArrayList6.remove(localChal1.getName());
            AppAdapter.getInstance().saveObj("HIS-LIST", localArrayList6);
            ArrayList<Chal> localArrayList9 = LiveHelper.channelMap.get(AppMain.ctx().getString(R.string.hist_tv));
            if (localArrayList9 == null)
                localArrayList9 = new ArrayList<>();
            localArrayList9.remove(localChal1);
            LiveHelper.channelMap.put(AppMain.ctx().getString(R.string.hist_tv), localArrayList9);
        }
        // Runs for both branches, and only after both stores have been updated.
        localHomeExFragment.clearMovies();
        localDialog.dismiss();
    }
}
