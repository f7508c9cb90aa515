/*
 * Handles input on the live page's channel list. ChalItemListener turns long clicks into favourite
 * tasks and records the selected row. It moves focus on DPAD_RIGHT, and on click it updates
 * LiveHelper's static indexes and sends messages to the page handler. The controller only carries
 * the shared page, adapter and list. The constructor does not set list, so it must be assigned
 * before a DPAD_RIGHT key arrives.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.timi.tv.s703.cr.R;

import java.util.List;

import app.live.ui2.FavAdapter;
import livetv.LiveHelper;

public final class ChalListController {
    public LivePage livePage;
    public RecyclerView list;
    public FavAdapter adapter;

    public ChalListController(LivePage livePage, FavAdapter adapter) {
        this.livePage = livePage;
        this.adapter = adapter;
    }

    public static final class ChalItemListener implements OnAdapterItemListener {

        public ChalListController owner;
        public ViewGroup parentGroup;
        public View view ;

        public ChalItemListener(ChalListController owner, View view) {
            this.owner = owner;
            this.view = view;
            // The parent is read only once, here, so the view must already be attached;
            // parentGroup is the group opened to focus on DPAD_RIGHT.
            this.parentGroup = (ViewGroup) view.getParent();
        }

        @Override
        public void onItemLongClick(View view, int i) {
            if (owner == null) {
                return;
            }

            int cal = 0;
            // Only an index inside the adapter's items passes a channel; with 4 items, i = 4 or i
            // = -1 sends null to startFavTask instead.
            if ((cal = owner.adapter.getItemCount()) > 0
                    && i >= 0 && cal > i)
                owner.livePage.startFavTask((Chal) owner.adapter.items.get(i), view);
            else owner.livePage.startFavTask(null, view);

        }

        @Override
        public void onItemSelected(View view, int i) {
            MLog.d("ListListen", "onItemSelected");
            if (owner == null) {
                return;
            }
            owner.adapter.selectedPosition = i;
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int finalPosition) {
            if (owner == null) {
                return;
            }
            switch (keyCode) {
                // The list's container is blocked from giving focus to its children before
                // parentGroup is opened and this.view is focused; other key codes do nothing.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    Utils.changeViewFocus((ViewGroup) owner.list.getParent(), false, false);
                    ((ViewGroup) owner.list.getParent())
                            .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(parentGroup, true, false);
                    parentGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    Utils.changeViewFocus(this.view, true, true);
                    break;

            }
        }


        @Override
        public void onItemClick(View view, int position) {
            MLog.d("ListListen", "chal onItemClick " + view);
            if (owner == null) {
                return;
            }


            // CUR-KIND is copied to PREV-KIND before CUR-KIND may be overwritten below, so the
            // earlier kind stays recorded.
            AppAdapter.getInstance().saveStr("PREV-KIND",
                    AppAdapter.getInstance().getStr("CUR-KIND"));

            owner.adapter.selectedPosition = position;
            // The channel list is looked up with savedKindIndex as it stands before it is
            // reassigned further down.
            List<Chal> temp = LiveHelper.channelMap.get(LiveHelper.kinds
                    .get(LiveHelper.savedKindIndex).getName());
            LiveHelper.chalIndex = position;
            Chal currentChal = temp.get(position);
            Kind kind = new Kind();
            kind.setName(owner.livePage.getString(R.string.sc_tv));
            // Finds the kind whose name matches the sc_tv string through Kind's equality check;
            // savedKindIndex always takes this index, while kindIndex and CUR-KIND change only
            // when it differs.
            int i = LiveHelper.kinds.indexOf(kind);
            if ((LiveHelper.savedKindIndex = i)!= LiveHelper.kindIndex) {
                LiveHelper.kindIndex = i;
                AppAdapter.getInstance()
                        .saveStr("CUR-KIND", LiveHelper.kinds.get(i).getName());
            }

            // Message 16 is sent only when the clicked channel's name differs from the current
            // one; 3 and 7 follow on every click.
            if (!currentChal.getName().equals(LiveHelper.currentChal.getName())) {
                Utils.sendMsg(owner.livePage.getMhandle(), 16);
            }

            Utils.sendMsg(owner.livePage.getMhandle(), 3);
            Utils.sendMsg(owner.livePage.getMhandle(), 7);

        }
    }
}
