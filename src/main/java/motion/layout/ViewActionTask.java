/*
 * A Runnable that carries an action code, a target and an argument, and when run casts both
 * objects to the types that code expects and carries out one UI step. The steps are tagging views
 * for a transition, handing an IP lookup result or error to a callback, reopening focus in a menu
 * list, or loading programs into a playback page. The target and argument must match the code, or
 * the casts throw ClassCastException when the task runs. Any code outside 0 to 6, negatives
 * included, runs the playback branch, which can itself post further tasks.
 */
package motion.layout;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.ChannelAction;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.models.playback.PlaybackPage;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import app.live.listeners.DeferredViewTask;
import app.model.EpgEntry;
import playback.EpgAdapter;
import app.live.ui.LivePageState;
import util.DeepCopyUtil;
import app.live.ui2.ChalAdapter;
import app.live.ui2.FavAdapter;

public final class ViewActionTask implements Runnable {
    /**
     * Chooses the switch branch in run; codes 0 to 6 have their own cases.
     */
    public final int action;
    public final Object target;

    public ViewActionTask(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    public final Object argument;

    @Override
    public final void run() {
        int type = this.action;
        // counterFirst stays 1 and serves only as the non-null flag in the restore check; counter
        // is the index for the clearing loop.
        int counterFirst = 1;
        int counter = 0;
        switch (type) {
            // Each view gets the current nanoTime under id mSetsTag, then has the tag under id mClearsTag
            // cleared. An id of -1 skips that step.
            case 0: {
                androidx.constraintlayout.motion.widget.ViewTransition transition = (androidx.constraintlayout.motion.widget.ViewTransition) this.target;
                View[] targets = (View[]) this.argument;
                // Tags are set before they are cleared, so when both ids are the same each view
                // ends with a null tag.
                if (transition.mSetsTag != -1) {
                    for (View target : targets) {
                        target.setTag(transition.mSetsTag, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.mClearsTag != -1) {
                    int count = targets.length;
                    while (counter < count) {
                        targets[counter].setTag(transition.mClearsTag, null);
                        counter++;
                    }
                }
                return;
            }
            // Codes 1 and 2 hand either a result array or an exception to the same callback type.
            case 1:
                Utils.deliverIpInfo((Utils.IPInfoCallback) this.target, (String[]) this.argument);
                return;
            case 2:
                Utils.deliverIpInfoError((Utils.IPInfoCallback) this.target, (Exception) this.argument);
                return;
            case 3: {
                LinearLayout ll_menu = (LinearLayout) this.target;
                ChalAdapter mAdapter_ = (ChalAdapter) this.argument;
                // The layout's descendants must be allowed to take focus before the adapter asks a
                // child to focus; with descendants blocked the request would not land.
                ll_menu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                mAdapter_.focusPosition(mAdapter_.selectedPosition);
                return;
            }
            case 4: {
                LinearLayout ll_menu_ = (LinearLayout) this.target;
                TextView text = (TextView) this.argument;
                // Focus is changed on the layout before its descendants are unblocked, and only
                // then moved to the text view.
                Utils.changeViewFocus(ll_menu_, true, false);
                ll_menu_.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                Utils.changeViewFocus(text, true, true);
                return;
            }
            case 5: {
                LinearLayout parent = (LinearLayout) this.target;
                FavAdapter adapter = (FavAdapter) this.argument;
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                adapter.requestFocusAt(adapter.getSelectedPosition());
                return;
            }
            // Same as code 5, but takes any ViewGroup and logs the selected position first.
            case 6: {
                ViewGroup parent_ = (ViewGroup) this.target;
                FavAdapter adapter_ = (FavAdapter) this.argument;
                int flags = LivePageState.DEFAULT_MODE;
                parent_.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                MLog.d("h", "fav sel Index " + adapter_.getSelectedPosition());
                adapter_.requestFocusAt(adapter_.getSelectedPosition());
                return;
            }
            // Stops and hides the loading view, replaces the adapter's programs, and may then
            // restore a saved program; a null argument gives a count of 0.
            default: {
                PlaybackPage.EpgCallback owner = (PlaybackPage.EpgCallback) this.target;
                SparseArray arrayPrograms = (SparseArray) this.argument;
                // A null page skips all work, so a result arriving with no page attached is
                // dropped.
                if (owner.page != null) {
                    PlaybackPage.getLoadingView(owner.page).stopLoading();
                    PlaybackPage.getLoadingView(owner.page).setVisibility(View.GONE);
                    EpgAdapter mAdapter = PlaybackPage.getProgramAdapter(owner.page);
                    mAdapter.programs = arrayPrograms;
                    mAdapter.programCount = arrayPrograms == null ? 0 : arrayPrograms.size();
                    mAdapter.notifyDataSetChanged();
                    // Returns unless a restore is pending and restore info exists.
                    if (!(PlaybackPage.shouldRestore(owner.page) && PlaybackPage.getRestoreInfo() != null)) {
                        return;
                    }
                    // The restore flag is cleared before use, so the saved program is restored
                    // only once.
                    PlaybackPage.clearRestore(owner.page);
                    int savedIndex = PlaybackPage.getRestoreInfo().position;
                    int index = PlaybackPage.getRestoreInfo().position;
                    // The saved index is checked against the newly loaded count; an out-of-range
                    // index skips the restore.
                    if (index >= 0 && index < PlaybackPage.getProgramAdapter(owner.page).programCount) {
                        EpgEntry entry = (EpgEntry) PlaybackPage.getProgramAdapter(owner.page).getItem(index);
                        if ((entry == null ? 0 : counterFirst) != 0) {
                            DeepCopyUtil.showToast(AppMain.ctx(), owner.page.getString(R.string.playback_restoring) + entry.title);
                            PlaybackPage.getProgramAdapter(owner.page).selectedIndex = index;
                            PlaybackPage.getProgramAdapter(owner.page).currentIndex = index;
                            PlaybackPage.getProgramAdapter(owner.page).selectedProgram = entry;
                            PlaybackPage.getProgramAdapter(owner.page).notifyDataSetChanged();
                            // The post defers the list step until the view's message queue runs
                            // it, after the current changes.
                            PlaybackPage.getProgramList((owner.page)).post(new DeferredViewTask(owner, index, 2));
                            PlaybackPage.getChannelTitleView(owner.page).setText(PlaybackPage.getPlayInfo(owner.page).channel.name);
                            PlaybackPage page = owner.page;
                            // Plays the restored entry using the page's current source.
                            page.playProgram(PlaybackPage.getPlayInfo(page).source, entry);
                            owner.page.refreshControls();
                            PlaybackPage.getProgramContainer(owner.page).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                            // Unblocks the program container's descendants before the follow-up
                            // action is posted to it.
                            PlaybackPage.getProgramContainer(owner.page).post(new ChannelAction(owner, 8));
                        }
                    } else {
                        int count = PlaybackPage.getProgramAdapter(owner.page).programCount;
                    }
                }
                return;
            }
        }

    }
}
