/*
 * Inflates R.layout.home_page_ex_row_data_widest_v poster cells for VodMovie items, showing the
 * title, poster, score and the audio, subtitle, Dolby and resolution badges. There is no episode
 * line. Each bind sets the visibility of every optional element, so a recycled holder drops what
 * the previous movie showed. The constructor builds one key listener that every holder attaches to
 * its root. That listener passes key-down presses and the cell's adapter position to each
 * registered OnAdapterItemListener and never consumes the event.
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
public final class WidestMoviePresenter extends Presenter {

    /**
     * At the root, the layout must hold the poster at child 0, the score at 1, the badge row at 2
     * and a text box at 3. The badge row holds the audio, subtitle, Dolby and resolution badges in
     * positions 0 to 3, and the title is the first child of the text box.
     */
    public static final class WidestMovieViewHolder extends Presenter.ViewHolder {

        public ViewGroup root;
        public ImageView poster;
        public TextView title;
        public TextView score;
        public ViewGroup badgeRow;
        public TextView audioBadge;
        public TextView subtitleBadge;
        public TextView dolbyBadge;
        public TextView resolutionBadge;

        public WidestMovieViewHolder(View view, WidestMoviePresenter presenter) {
            super(view);
            root = (ViewGroup) view;
            poster = (ImageView) root.getChildAt(0);
            score = (TextView) root.getChildAt(1);
            badgeRow = (ViewGroup) root.getChildAt(2);
            ViewGroup textBox = (ViewGroup) root.getChildAt(3);
            audioBadge = (TextView) badgeRow.getChildAt(0);
            subtitleBadge = (TextView) badgeRow.getChildAt(1);
            dolbyBadge = (TextView) badgeRow.getChildAt(2);
            resolutionBadge = (TextView) badgeRow.getChildAt(3);
            title = (TextView) textBox.getChildAt(0);
            view.setOnKeyListener(presenter.keyListener);
        }
    }

    public static final class WidestMovieKeyListener implements View.OnKeyListener {

        public WidestMoviePresenter presenter;

        public WidestMovieKeyListener(WidestMoviePresenter presenter) {
            this.presenter = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is forwarded. Returning false below lets the framework still handle
            // the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && presenter != null) {
                try {
                    ViewParent parent = v.getParent();
                    int position;
                    // A cell nested one level inside a wrapper view reports the wrapper's
                    // position. An unplaced view gives -1 (NO_POSITION).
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
                    // An exception from the lookup or a listener is printed here. Listeners after
                    // the failing one are not reached for this event.
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            return false;
        }
    }

    public LayoutInflater inflater;
    /**
     * Created inline, so add and remove never see null. Listeners run in insertion order.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WidestMovieKeyListener keyListener;


    public WidestMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WidestMovieKeyListener(this);
    }

    /**
     * Null and duplicates are skipped, so each listener receives one call per key event.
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
        WidestMovieViewHolder holder = (WidestMovieViewHolder) viewHolder;
        VodMovie movie = (VodMovie) item;
        holder.title.setText(movie.getTitle());

        // 海报
        String imgUrl = movie.getHfImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Paths not starting with "http" are relative and get the current VOD host put in
            // front. For example, "/p/1.jpg" with host H becomes H + "/p/1.jpg".
            if (!imgUrl.startsWith("http")) {
                String vodHost = HostUtil.Ins().getCurVodHost();
                imgUrl = vodHost + imgUrl;
            }
            ImageLoader.load(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            // This also clears a poster a recycled holder kept from its previous item.
            holder.poster.setImageResource(R.drawable.vod_logo_default);
        }
        // 分数
        String vScore = movie.getScore();
        // The score appears only when it is non-empty and does not start with "0". For example,
        // "8.1" is shown, while "0.0", an empty string or null hides it.
        if (!TextUtils.isEmpty(vScore) && !vScore.startsWith("0")) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(vScore);
        } else {
            holder.score.setVisibility(View.GONE);
        }
        // video type
        holder.audioBadge.setVisibility(movie.haveAudio() ? View.VISIBLE : View.GONE);
        holder.subtitleBadge.setVisibility(movie.haveSubtitle() ? View.VISIBLE : View.GONE);
        holder.dolbyBadge.setVisibility(movie.haveDolby() ? View.VISIBLE : View.GONE);
        // video resolution
        String resolution = movie.resolution();
        // A resolution of "-1" hides the badge; any other string is shown as its text.
        if (!resolution.equals("-1")) {
            holder.resolutionBadge.setVisibility(View.VISIBLE);
            holder.resolutionBadge.setText(resolution);
        } else {
            holder.resolutionBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_page_ex_row_data_widest_v, parent, false);
        return new WidestMovieViewHolder(view, this);
    }
}
