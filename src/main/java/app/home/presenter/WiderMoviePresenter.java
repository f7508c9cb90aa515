/*
 * Inflates R.layout.home_page_ex_row_data_wider_v poster cells for VodMovie items. Each cell shows
 * the title, poster, score, audio, subtitle, Dolby and resolution badges, and an episode-count
 * line. Every optional element has its visibility set on each bind, so recycled holders never keep
 * state from an earlier movie. As in the constructor, one key listener is attached to each cell
 * when its holder is created. It forwards key-down presses with the cell's adapter position to
 * each registered OnAdapterItemListener and always returns false.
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
public final class WiderMoviePresenter extends Presenter {

    /**
     * The layout must keep this order: at the root, poster at child 0, score at 1, the badge row
     * at 2 and a text box at 3. The badge row holds the audio, subtitle, Dolby and resolution
     * badges in positions 0 to 3, and the text box holds the episode text and then the title.
     */
    public static final class WiderMovieViewHolder extends Presenter.ViewHolder {

        public ViewGroup root;
        public ImageView poster;
        public TextView title;
        public TextView episodeText;
        public TextView score;
        public ViewGroup badgeRow;
        public TextView audioBadge;
        public TextView subtitleBadge;
        public TextView dolbyBadge;
        public TextView resolutionBadge;

        public WiderMovieViewHolder(View view, WiderMoviePresenter presenter) {
            super(view);
            view.setOnKeyListener(presenter.keyListener);
            root = (ViewGroup) view;
            poster = (ImageView) root.getChildAt(0);
            score = (TextView) root.getChildAt(1);
            badgeRow = (ViewGroup) root.getChildAt(2);
            ViewGroup textBox = (ViewGroup) root.getChildAt(3);
            audioBadge = (TextView) badgeRow.getChildAt(0);
            subtitleBadge = (TextView) badgeRow.getChildAt(1);
            dolbyBadge = (TextView) badgeRow.getChildAt(2);
            resolutionBadge = (TextView) badgeRow.getChildAt(3);
            episodeText = (TextView) textBox.getChildAt(0);
            title = (TextView) textBox.getChildAt(1);
        }
    }

    public static final class WiderMovieKeyListener implements View.OnKeyListener {

        public WiderMoviePresenter presenter;

        public WiderMovieKeyListener(WiderMoviePresenter presenter) {
            this.presenter = presenter;
        }

        @SuppressLint("LongLogTag")
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Forwards key-down only. Returning false below leaves the key to the framework, so
            // focus still moves.
            if (event.getAction() == KeyEvent.ACTION_DOWN && presenter != null) {
                try {
                    ViewParent parent = v.getParent();
                    int position;
                    // If the cell sits inside one wrapper view, the wrapper is the RecyclerView's
                    // child and its position is used. An unplaced view gives -1 (NO_POSITION).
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
                    // Exceptions from the lookup or from a listener are printed here. Listeners
                    // after the failing one are skipped for this event.
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            return false;
        }
    }

    public LayoutInflater inflater;
    /**
     * Set up inline, so the add and remove methods never find it null. Listeners are called in
     * insertion order.
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();
    public WiderMovieKeyListener keyListener;


    public WiderMoviePresenter(Context context) {
        inflater = LayoutInflater.from(context);
        keyListener = new WiderMovieKeyListener(this);
    }

    /**
     * Ignores null and listeners already present, so each listener is called once per key event.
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
        WiderMovieViewHolder holder = (WiderMovieViewHolder) viewHolder;
        VodMovie movie = (VodMovie) item;
        final Context context = holder.view.getContext();
        holder.title.setText(movie.getTitle());

        // 海报
        String imgUrl = movie.getHfImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // A path not starting with "http" is relative and gets the current VOD host prefixed.
            // For example, "/p/1.jpg" with host H becomes H + "/p/1.jpg".
            if (!imgUrl.startsWith("http")) {
                String vodHost = HostUtil.Ins().getCurVodHost();
                imgUrl = vodHost + imgUrl;
            }
            ImageLoader.load(holder.root.getContext(), imgUrl, holder.poster);
        } else {
            // Also overwrites any poster a recycled holder still shows from its previous item.
            holder.poster.setImageResource(R.drawable.vod_logo_default);
        }
        // 分数
        String vScore = movie.getScore();
        // The score shows only when it is non-empty and does not start with "0". For example,
        // "7.8" is shown, while "0.0", an empty string or null hides it.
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
        // The string "-1" from resolution() hides the badge; any other value is shown as its text.
        if (!resolution.equals("-1")) {
            holder.resolutionBadge.setVisibility(View.VISIBLE);
            holder.resolutionBadge.setText(resolution);
        } else {
            holder.resolutionBadge.setVisibility(View.GONE);
        }
        // series count info
        final int numOfVideo = movie.getVideoTotal();
        // The episode line appears only when getVideoTotal() is above 1. Example: a total of 20
        // with getVideoNum() at 12 gives R.string.gxz_fmt formatted with 12. A total of 20 with a
        // count of 20 or more gives R.string.ywj formatted with 20. A total of 1 or less hides the
        // line.
        if (numOfVideo > 1) {
            final int totalNumOfVideo = movie.getVideoNum();
            final String countInfo;
            if (totalNumOfVideo < numOfVideo) {
                countInfo = context.getString(R.string.gxz_fmt, totalNumOfVideo);
            } else {
                countInfo = context.getString(R.string.ywj, numOfVideo);
            }
            holder.episodeText.setText(countInfo);
            holder.episodeText.setVisibility(View.VISIBLE);
        } else {
            holder.episodeText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_page_ex_row_data_wider_v, parent, false);
        return new WiderMovieViewHolder(view, this);
    }
}
