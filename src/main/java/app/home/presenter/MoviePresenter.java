/*
 * Shows each VodMovie as a poster image with a title and forwards clicks and key-down events to
 * registered OnAdapterItemListener objects with the item's adapter position. The constructor
 * creates one ClickListener and one KeyListener that every ViewHolder attaches to its root view;
 * focus changes are not handled here. An image path that does not start with "http" is prefixed
 * with HostUtil.Ins().getCurVodHost() before being handed to ImageLoader. RowListener is an
 * ItemBridgeAdapter that lets the presenter's focusHighlighter, when one is set, prepare each
 * newly created item view.
 */
package app.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;

import image.ImageLoader;

import java.util.ArrayList;

public final class MoviePresenter extends Presenter {

    /**
     * Optional; when set, RowListener.onCreate passes every newly created item view to it.
     */
    public ShadowOverlayHelper focusHighlighter;
    public androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper rowBinder;
    /**
     * Holds the latest key dispatch result; KeyListener clears it before calling listeners and
     * returns it afterwards.
     */
    public boolean keyHandled;
    public LayoutInflater inflater;
    public boolean interactive;
    public boolean titleVisible = true;
    public boolean imageVisible = true;
    public int columns;
    /**
     * Receivers of click and key events; addListener skips null and duplicates, and delListener
     * removes one equal entry.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public boolean pendingFlag;

    public MoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        columns = 3;
        interactive = false;
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
    }

    public void addListener(OnAdapterItemListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Every bind sets both the title and the poster, so a recycled view does not keep the previous
     * movie's text or default image.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder vh = (ViewHolder) viewHolder;
        VodMovie movie = (VodMovie) item;
        vh.title.setText(movie.getTitle());

        String imgUrl = movie.getImg();
        // Example: an img of "/poster/1.jpg" becomes the host string followed by "/poster/1.jpg",
        // while a value that already starts with "http", including "https", is used as is. A null
        // or empty img shows vod_logo_default instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!imgUrl.startsWith("http")) {
                imgUrl = HostUtil.Ins().getCurVodHost() + imgUrl;
            }
            ImageLoader.load(vh.view.getContext(), imgUrl, vh.poster);
        } else {
            vh.poster.setImageResource(R.drawable.vod_logo_default);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.movies_page_video_item_layout, parent, false), this);
    }

    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    public final static class ViewHolder extends Presenter.ViewHolder {
        public TextView title;
        public ImageView poster;

        /**
         * The layout must have the poster as child 0 and, as child 1, a group whose first child is
         * the title, or the casts below fail.
         */
        public ViewHolder(View view, MoviePresenter presenter) {
            super(view);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);

            ViewGroup container = (ViewGroup) view;
            poster = (ImageView) container.getChildAt(0);
            ViewGroup ll = (ViewGroup) container.getChildAt(1);
            title = (TextView) ll.getChildAt(0);
        }
    }

    public final static class ClickListener implements View.OnClickListener {
        public MoviePresenter owner;

        public ClickListener(MoviePresenter owner) {
            this.owner = owner;
        }

        /**
         * Reports the click with the view's adapter position, which is -1 if the view is not
         * bound. Any exception, including a parent that is not a RecyclerView, is ignored and
         * stops dispatch.
         */
        @Override
        public void onClick(View view) {
            MoviePresenter presenter = owner;
            if (presenter == null) {
                return;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int position = recyclerView.getChildAdapterPosition(view);
                int cc = presenter.listeners.size();
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemClick(view, position);
                }
            } catch (Exception e) {
            }
        }
    }

    public final static class KeyListener implements View.OnKeyListener {
        public MoviePresenter owner;

        public KeyListener(MoviePresenter owner) {
            this.owner = owner;
        }

        /**
         * Only ACTION_DOWN is dispatched; the result is keyHandled after the listeners have run.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            MoviePresenter presenter = owner;
            if (presenter == null) {
                return false;
            }
            int action = event.getAction();
            if (action != KeyEvent.ACTION_DOWN) {
                return false;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int position = recyclerView.getChildAdapterPosition(v);
                int cc = presenter.listeners.size();
                // Reset so that a true left over from an earlier key cannot leak into this one.
                presenter.keyHandled = false;
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemKeyCode(v, keyCode, event, position);
                }
                return presenter.keyHandled;
            } catch (Exception e) {

            }
            // Reached only after an exception, which is dropped without a trace, so the key counts
            // as unhandled.
            return false;
        }
    }

    public static final class RowListener extends ItemBridgeAdapter {
        public MoviePresenter presenter;

        public RowListener(MoviePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * ItemBridgeAdapter calls this when it creates an item view holder; nothing happens if
         * either the presenter or its focusHighlighter is null.
         */
        @Override
        protected void onCreate(ItemBridgeAdapter.ViewHolder holder) {
            MoviePresenter presenter = this.presenter;
            if (presenter == null) {
                return;
            }
            ShadowOverlayHelper highlighter = presenter.focusHighlighter;
            if (highlighter != null) {
                highlighter.onViewCreated(holder.itemView);
            }
        }

        @Override
        protected void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {

        }

        @Override
        protected void onBind(ItemBridgeAdapter.ViewHolder holder) {

        }

        @Override
        protected void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) {

        }
    }
}
