/*
 * Renders movie cards from VodMovie items. Each card shows a poster, a score, audio, subtitle,
 * Dolby and resolution badges, and a bottom line that holds either episode progress or a custom
 * description. The holder takes its child views by position in home_page_ex_row_data_v, so the
 * layout's child order is part of the contract. Key-down events work out the position from a
 * RecyclerView parent, or from one wrapper level above, and go to every registered listener.
 * keyListener is created in the constructor, before any holder reads it.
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
 * 影片列表适配器
 * 显示影片海报、评分、音频/字幕/杜比/分辨率标志以及集数或自定义描述
 */
public final class MovieAdapter extends Presenter {

    public LayoutInflater inflater;

    /**
     * 存储事件监听器的列表，用于通知外部按键事件
     */
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<OnAdapterItemListener>();
    /**
     * When positive, this is a string resource whose single format argument receives exDesc. The
     * default 0 leaves the description unformatted.
     */
    public int formatResId; //外部设置

    /**
     * 影片列表项视图
     * 在创建ViewHolder时直接引用子视图
     */
    public static final class MovieViewHolder extends ViewHolder {
        public ViewGroup root;
        public ViewGroup badges;
        public ImageView poster; //海报
        public TextView titleText; //评分
        public TextView dolbyBadge; //杜比
        public TextView audioBadge; //音频
        public TextView subtitleBadge;  //字幕
        public TextView resolutionBadge; //分辨率 1080p
        public TextView episodeText; //更新进度
        public TextView extraDescText; //自定义描述
        public TextView subtitleText; //标题

        public MovieViewHolder(View root, MovieAdapter adapter) {
            super(root);

            //添加事件
            root.setOnKeyListener(adapter.keyListener);

            //在创建时直接引用子视图
            this.root = (ViewGroup)root;
            // Root children are taken by index: 0 is the poster, 1 the score, 2 the badge group
            // and 3 the bottom group. The badge group holds audio, subtitle, Dolby and resolution
            // in that order.
            this.poster = (ImageView)this.root.getChildAt(0);  //海报
            this.titleText = (TextView)this.root.getChildAt(1);     //评分
            this.badges = (ViewGroup)this.root.getChildAt(2);    //标志们
            ViewGroup bottomGroup = (ViewGroup)this.root.getChildAt(3);     //下面的更新进度

            this.audioBadge = (TextView)badges.getChildAt(0);
            this.subtitleBadge = (TextView)badges.getChildAt(1);
            this.dolbyBadge = (TextView)badges.getChildAt(2);
            this.resolutionBadge = (TextView)badges.getChildAt(3);

            // The bottom group holds the episode text, the custom description and the title, in
            // that order.
            this.episodeText = (TextView)bottomGroup.getChildAt(0);
            this.extraDescText = (TextView)bottomGroup.getChildAt(1);
            this.subtitleText = (TextView)bottomGroup.getChildAt(2);
        }
    }


    /**
     * 添加事件监听器到列表中
     * @param listener 要添加的观察者监听器
     */
    public void addItemListener(OnAdapterItemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public MovieAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.keyListener = new MovieAdapter.MovieKeyListener(this);
    }


    /**
     * 从事件列表中删除指定需要追踪的事件监听器
     * @param listener 要删除的观察者监听器
     */
    public void delItemListener(OnAdapterItemListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        View root = inflater.inflate(R.layout.home_page_ex_row_data_v, parent, false);
        ViewHolder holder = new MovieAdapter.MovieViewHolder(root, this);
        return holder;
    }
    /**
     * 绑定和更新影片列表项的数据
     * @param holder 视图持有者
     * @param item 列表项数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        MovieAdapter.MovieViewHolder gridViewHolder = (MovieAdapter.MovieViewHolder) holder;

        VodMovie vod = (VodMovie) item;

        Context context = gridViewHolder.view.getContext();


        /////////////////////////////////////
        //设置item数据
        //标题
        gridViewHolder.subtitleText.setText(vod.getTitle());

        //logo
        String img = vod.getImg();
        if (!TextUtils.isEmpty(img)) {
            String url;
            // A relative image path is appended to the current VOD host. The "http" prefix check
            // also covers https URLs.
            if (!img.startsWith("http")) {

                url = HostUtil.Ins().getCurVodHost() + img;
            } else {
                url = img;
            }

            ImageLoader.load(gridViewHolder.root.getContext(), url, gridViewHolder.poster);
        } else {
            //没有设置图片URL
            gridViewHolder.poster.setImageResource(R.drawable.vod_logo_default);

        }

        //评分
        String score = vod.getScore();
        // A score starting with "0", such as "0" or "0.0", hides the rating. "7.5" is shown.
        if (!TextUtils.isEmpty(score) && !score.startsWith("0")) {
            gridViewHolder.titleText.setVisibility(View.VISIBLE);
            gridViewHolder.titleText.setText(score);
        } else {
            gridViewHolder.titleText.setVisibility(View.GONE);
        }

        //音频、字幕、杜比、分辨率标志
        gridViewHolder.audioBadge.setVisibility(vod.haveAudio() ? View.VISIBLE : View.GONE);
        gridViewHolder.subtitleBadge.setVisibility(vod.haveSubtitle() ? View.VISIBLE : View.GONE);
        gridViewHolder.dolbyBadge.setVisibility(vod.haveDolby() ? View.VISIBLE : View.GONE);

        String dpi = vod.resolution();
        // resolution() returns "-1" when there is nothing to show. Any other value, such as
        // "1080p", becomes the badge text.
        if (!dpi.equals("-1")) {
            gridViewHolder.resolutionBadge.setVisibility(View.VISIBLE);
            gridViewHolder.resolutionBadge.setText(dpi);
        } else {
            gridViewHolder.resolutionBadge.setVisibility(View.GONE);
        }

        //集数信息
        String exDesc = vod.getExDesc();
        boolean useExDesc = !TextUtils.isEmpty(exDesc);
        int total = vod.getVideoTotal();


        // With no custom description, the progress text is chosen like this. For total 24 and num
        // 12, gxz_fmt is filled with 12. For num 24, ywj is filled with 24. For a total of 1 or
        // less, the progress text is hidden.
        if (!useExDesc) { 
            gridViewHolder.extraDescText.setVisibility(View.GONE);
            if (total <= 1) {
                gridViewHolder.episodeText.setVisibility(View.GONE);
            } else {
                int num = vod.getVideoNum();
                String txt;
                if (num < total) {
                    txt = context.getString(R.string.gxz_fmt, num);
                } else {
                    txt = context.getString(R.string.ywj, total);
                }
                gridViewHolder.episodeText.setText(txt);
                gridViewHolder.episodeText.setVisibility(View.VISIBLE);
            }
        } else { //显示自定义描述
            gridViewHolder.episodeText.setVisibility(View.GONE);

            gridViewHolder.extraDescText.setVisibility(View.VISIBLE);

            // For example, a format resource containing one %s wraps the raw description before it
            // is shown.
            if (formatResId > 0) { //如果设置了格式化资源id，先应用格式化
                exDesc = context.getString(formatResId, exDesc);
            }

            gridViewHolder.extraDescText.setText(exDesc);
        }


    }

    @Override
    public void onUnbindViewHolder(ViewHolder vh) {

    }

    public MovieAdapter.MovieKeyListener keyListener;

    /**
     * 影片列表项按键监听器
     */
    public static final class MovieKeyListener implements View.OnKeyListener {
        public MovieAdapter adapter;

        /**
         * 构造器
         * @param adapter 父适配器引用
         */
        public MovieKeyListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * 按键事件处理
         * @param view 触发事件的视图
         * @param keyCode 按键码
         * @param event 按键事件
         * @return 总是返回false，让系统继续处理按键事件
         */
        @SuppressLint("LongLogTag")
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (adapter == null) {
                    return false;
                }

                try {
                    int position;
                    ViewParent parent = view.getParent();

                    // 处理两种可能的父容器类型
                    if (parent instanceof RecyclerView) {
                        // 直接在RecyclerView下
                        RecyclerView recyclerView = (RecyclerView) parent;
                        position = recyclerView.getChildAdapterPosition(view);
                    } else {
                        // 多一层包装的情况
                        RecyclerView recyclerView = (RecyclerView) parent.getParent();
                        position = recyclerView.getChildAdapterPosition((View) parent);
                    }

                    // 遍历所有监听器，通知按键事件
                    int size = adapter.listeners.size();
                    for (int i = 0; i < size; i++) {
                        OnAdapterItemListener listener = adapter.listeners.get(i);
                        listener.onItemKeyCode(view, keyCode, event, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }

            // The key is never consumed, so system focus movement still follows.
            return false; // 继续事件传递
        }
    }
}
