/*
 * Leanback presenter for favourite channels. Each item shows the channel name and its logo loaded
 * through Glide. A long press of DPAD center or Enter on an item is reported to the registered
 * FavoriteLongPressListener along with that item's Chal.
 */
package app.home.presenter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.FavoriteLongPressListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendara.utils.HostUtil;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;

public final class FavoriteChalPresenter extends Presenter {
    /**
     * Can be null or replaced at any time. It is read on each long press, not captured at bind
     * time, so a later setter call also affects views that are already bound.
     */
    public FavoriteLongPressListener favoriteLongPressListener;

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
        // Logo paths not starting with "http" are treated as relative and prefixed with the
        // current data host, e.g. "/a.png" becomes host + "/a.png". A null logo URL loads nothing.
        if (logoUrl != null && !logoUrl.startsWith("http")) {
            logoUrl = String.format("%s%s", HostUtil.Ins().getCurDataHost(), logoUrl);
        }
        // Glide shows the app icon while the logo loads and the same icon if the load fails. The
        // RESOURCE disk strategy caches the decoded result rather than the original download.
        Glide.with(viewHolder.view.getContext())
                .load(logoUrl)
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iconView);

        // The key listener is replaced on every bind and captures this bind's chal. A recycled
        // view therefore always reports the item it currently shows.
        viewHolder.view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // Only a key-down event flagged as a long press gets through. A short press
                // returns false, so normal click handling still sees it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    if ((i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {
                        FavoriteLongPressListener handler = favoriteLongPressListener;
                        if (null != handler) {
                            handler.onChalClick(chal);
                        }
                        // The long press is consumed even when no listener is set. This keeps the
                        // key from falling through to other handlers.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Nothing is undone on unbind. The key listener stays until the next bind replaces it.
     */
    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public void setOnFavoriteItemLongPressListener(FavoriteLongPressListener listener) {
        this.favoriteLongPressListener = listener;
    }

}
