/*
 * Shows and fills the favourites section when its view gains focus. On focus loss it hides the
 * section, unless the shared focused flag was cleared.
 */
package app.live.ui;

import android.graphics.Color;
import android.view.View;

import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import app.live.ui2.FavAdapter;
import livetv.LiveHelper;

public final class TvFocusListener implements View.OnFocusChangeListener {
    public final LivePageState holder;
    public final FavAdapter adapter;
    public TvFocusListener(LivePageState holder, FavAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        view.setSelected(b);
        if (b) {
            holder.focused = true;
            view.setBackgroundResource(R.drawable.changecolor);
            holder.page.menuLayoutBinding.favSection.setVisibility(View.VISIBLE);
            adapter.updateItems(LiveHelper.channelMap.get(AppMain.res().getString(R.string.sc_tv)), -1);
        } else {
            // FavKeyListener clears focused before moving focus away, so in that case the view
            // keeps its highlight and the favourites section stays visible.
            if (holder.focused)  {
                view.setBackgroundColor(Color.parseColor("#00000000"));
                holder.page.menuLayoutBinding.favSection.setVisibility(View.GONE);
            }
        }
    }
}
