/*
 * Refills a channel row's adapter with the channels of the kind at the given position. It then
 * posts one follow-up view task on the row: a task built from the container and title when the
 * list comes back empty, or one built from the row and adapter otherwise.
 */
package app.live.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendara.utils.Utils;
import com.models.live.datas.Chal;

import java.util.ArrayList;

import motion.layout.ViewActionTask;
import app.live.ui2.FavAdapter;
import livetv.LiveHelper;

public final class ChalRowUpdater implements Runnable {
    public final LinearLayout row;
    public final int position;
    public final FavAdapter adapter;
    public final LinearLayout container;
    public final TextView title;

    public ChalRowUpdater(LinearLayout row, int position, FavAdapter adapter, LinearLayout container, TextView title) {
        this.row = row;
        this.position = position;
        this.adapter = adapter;
        this.container = container;
        this.title = title;
    }

    @Override
    public void run() {
        // Focus is switched off for the row and its children while the items are replaced. It is
        // switched back on only when the refilled list has items.
        Utils.changeViewFocus(row,false, false);
        row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adapter.updateItems((ArrayList<Chal>) LiveHelper.channelMap.get(LiveHelper.kinds.get(position).getName()), 0);
        if (adapter.getItemCount() == 0) {
            // The empty-case task is posted only while the container is on screen, so a hidden
            // container gets no task.
            if (container.isShown()) {
                row.post(new ViewActionTask(container,title,4));
            }
        } else {
            Utils.changeViewFocus(row,true, false);
            row.post(new ViewActionTask(row,adapter,5));
        }
    }
}
