/*
 * Inflates R.layout.home_page_ex_row_data_wide_v poster cells and fills each with a VodMovie's
 * title and poster. A relative image path has the current VOD host put in front, and a movie with
 * no image shows a default drawable. One key listener, built in the constructor, is attached to
 * each cell as its holder is created. It forwards key-down presses, with the cell's adapter
 * position, to every registered OnAdapterItemListener and does not consume the event.
 */
package app.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;

import image.ImageLoader;

/**
 * 首页海报样式适配器
 */
public final class WideMoviePresenter extends Presenter {

    /**
     * Expects the poster at root child 0 and, at child 1, a container whose first child is the
     * title.
     */
    public static final class WideMovieViewHolder extends Presenter.ViewHolder {

        public ViewGroup root;
        public ImageView poster;
        public TextView title;

        public WideMovieViewHolder(View view, WideMoviePresenter presenter) {
            super(view);
            view.setOnKeyListener(presenter.keyListener);
            root = (ViewGroup) view;
            poster = (ImageView) root.getChildAt(0);
            ViewGroup textBox = (ViewGroup) root.getChildAt(1);
            title = (TextView) textBox.getChildAt(0);
        }
    }

    public static final class WideMovieKeyListener implements View.OnKeyListener {

        public WideMoviePresenter presenter;

        public WideMovieKeyListener(WideMoviePresenter presenter) {
            this.presenter = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Forwards key-down only. Returning false below lets the framework still handle the
            // key, for example moving focus.
            if (event.getAction() == KeyEvent.ACTION_DOWN && presenter != null) {
                try {
                    ViewParent parent = v.getParent();
                    int position;
                    // The cell may be a direct RecyclerView child or nested one level inside a
                    // wrapper, in which case the wrapper's position is used. An unplaced view
                    // yields -1 (NO_POSITION).
                    if (parent instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        position = recyclerView.getChildAdapterPosition(v);
                    } else {
                        RecyclerView recyclerView = (RecyclerView) parent.getParent();
                        position = recyclerView.getChildAdapterPosition((View) parent);
                    }

                    int num = presenter.listeners.size();
                    for (int i = 0; i < num; ++i) {
                        OnAdapterItemListener listener = presenter.listeners.get(i);
                        listener.onItemKeyCode(v, keyCode, event, position);
                    }
                } catch (Exception e) {
                    // An exception from the position lookup or from a listener is printed here.
                    // Listeners after the one that threw are not called for this event.
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            return false;
        }
    }

    public LayoutInflater inflater;
    /**
     * Set up inline, so the add and remove methods never see a null list. Listeners run in the
     * order they were added.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WideMovieKeyListener keyListener;


    public WideMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WideMovieKeyListener(this);
    }

    /**
     * Null and duplicates are ignored, so each listener gets one call per key event.
     */
    public void addItemListener(OnAdapterItemListener l) {
        if (null != l) {
            if (!listeners.contains(l)) listeners.add(l);
        }
    }

    public void delItemListener(OnAdapterItemListener l) {
        if (null != l) {
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        WideMovieViewHolder holder = (WideMovieViewHolder) viewHolder;
        VodMovie movie = (VodMovie) item;
        holder.title.setText(movie.getTitle());

        // 海报
        String imgUrl = movie.getHfImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Any path not starting with "http" is treated as relative and has the current VOD
            // host prepended. For example, a path "/p/1.jpg" with host H becomes H + "/p/1.jpg".
            if (!imgUrl.startsWith("http")) {
                String vodHost = HostUtil.Ins().getCurVodHost();
                imgUrl = vodHost + imgUrl;
            }
            ImageLoader.load(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            // Setting the default here also replaces a poster left over from the item this
            // recycled holder showed before.
            holder.poster.setImageResource(R.drawable.vod_logo_default);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_page_ex_row_data_wide_v, parent, false);
        return new WideMovieViewHolder(view, this);
    }
}
