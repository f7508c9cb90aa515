/*
 * Leanback presenter for recently watched channels. It uses the same item layout as the favourites
 * row: the channel name plus a Glide-loaded logo. A long press of DPAD center or Enter hands the
 * bound Chal to the registered HistoryLongPressListener.
 */
package app.home.presenter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.HistoryLongPressListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendara.utils.HostUtil;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;

public final class HistoryChalPresenter extends Presenter {
    /**
     * Read when each long press happens, so setting or clearing it also applies to views bound
     * earlier. While it is null, long presses are swallowed without effect.
     */
    public HistoryLongPressListener historyLongPressListener;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_page_live_fav_chal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, Object item) {
        final Chal chal = (Chal) item;
        TextView view = viewHolder.view.findViewById(R.id.chal_name);
        view.setText(chal.getName());
        ImageView iconView = viewHolder.view.findViewById(R.id.chal_icon);
        String logoUrl = chal.getLogoUrl();
        // Relative logo paths get the current data host prefixed. A null logo URL loads nothing.
        if (logoUrl != null && !logoUrl.startsWith("http")) {
            logoUrl = String.format("%s%s", HostUtil.Ins().getCurDataHost(), logoUrl);
        }
        // The app icon is shown as placeholder and also on error. The RESOURCE strategy stores the
        // decoded image on disk instead of the source data.
        Glide.with(viewHolder.view.getContext())
                .load(logoUrl)
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iconView);

        // The listener is set anew on each bind with the current chal captured. This keeps reports
        // correct after the view is recycled.
        viewHolder.view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // Both conditions must hold: the event is ACTION_DOWN and isLongPress is true. Any
                // other event returns false and keeps normal behaviour.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    if ((i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {
                        HistoryLongPressListener handler = historyLongPressListener;
                        if (null != handler) {
                            handler.onChalClick(chal);
                        }
                        // Returns true whether or not a listener exists, so the long press never
                        // reaches other handlers.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Replaces any earlier listener; there is only one slot. Passing null turns off reporting but
     * not consumption.
     */
    public void setOnHistoryItemLongPressListener(HistoryLongPressListener listener) {
        this.historyLongPressListener = listener;
    }

}
