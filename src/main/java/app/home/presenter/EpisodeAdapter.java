/*
 * Renders the episode buttons of a video and marks the episode whose url index equals
 * playingUrlIndex with a playing background and a running waveform. Every holder shares one click
 * listener and one key listener. Each works out the item's adapter position from its RecyclerView
 * parent and passes it to all registered OnAdapterItemListeners, in the order they were added. To
 * move the marker, callers change playingUrlIndex and rebind the affected items. postScroll queues
 * a ScrollFocusTask on the grid instead of running it at once.
 */
package app.home.presenter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.views.WaveformAnimationView;
import com.prinolix.db.datas.VODPlayUrl;

import app.ui.WaveAnimationListener;

import java.util.ArrayList;

/**
 * 剧集列表适配器
 * 负责渲染集数列表，并标记正在播放的集数
 */
public final class EpisodeAdapter extends Presenter {

    public LayoutInflater inflater;
    /**
     * Kept free of duplicates by addListener, and dispatch follows insertion order.
     */
    public ArrayList<OnAdapterItemListener> itemListeners =  new ArrayList();
    public EpisodeClickListener clickListener; 
    public EpisodeKeyListener keyListener; 
    public boolean enabled;
    public boolean autoPlay;
    public int layoutMode;
    /**
     * The default of -1 marks no episode as playing, as long as no VODPlayUrl reports -1 as its
     * own index.
     */
    public int playingUrlIndex = -1;    //正在播放的集数id
 
    /**
     * 构造函数
     * @param context 上下文（用于初始化布局加载器）
     */
    public EpisodeAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        //外部可设置的数据
        layoutMode = 1;
        enabled = false;

        //内部使用的数据
        clickListener = new EpisodeClickListener(this);
        keyListener = new EpisodeKeyListener(this);
    }

    /**
     * 添加列表项监听器（观察者模式实现）
     * 
     * @param listener 要添加的监听器，为null时忽略
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null) {
            if (!itemListeners.contains(listener)) {
                itemListeners.add(listener);
            }
        }
    }

    /**
     * 删除列表项监听器
     * @param listener 要删除的监听器，为null时忽略
     */
    public void delListener(OnAdapterItemListener listener) {
        if (listener != null) {
           itemListeners.remove(listener);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.vod_episode_item, parent, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(root, this);
        
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        EpisodeViewHolder gridViewHolder = (EpisodeViewHolder) holder;
        VODPlayUrl episode = (VODPlayUrl) item;

        // The bound episode is stored under the R.id.vh_data key so that listeners can read the
        // item back from the clicked view.
        gridViewHolder.view.setTag( R.id.vh_data,  episode);
 
        //设置数据
        gridViewHolder.title.setText(episode.getTitle());
 
        // The playing state is matched by the episode's url index, not by its list position, so
        // reordering the list does not move the marker.
        boolean isPlaying = episode.getUrlIndex() == playingUrlIndex;  
        if (isPlaying) {
            //正在播放
            gridViewHolder.view.setBackgroundResource(R.drawable.vod_episode_item_playing_selector);
            if(gridViewHolder.waveform != null) {
                gridViewHolder.waveform.setVisibility(View.VISIBLE);
                WaveformAnimationView waveform = gridViewHolder.waveform;
                // 尚未运行时启动三条错开的波形动画
                if (!waveform.animating) {
                    waveform.animating = true;
                    waveform.animatorSet = new AnimatorSet();
                    ValueAnimator[] animators = new ValueAnimator[3];
                    // Three animators each run 0 to 1 over 800 ms and then reverse, forever. They
                    // start at 0, 200 and 400 ms, so the bars move out of phase, and
                    // WaveAnimationListener gets the bar index i.
                    for (int i = 0; i < 3; i++) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(800L);
                        animator.setRepeatCount(ValueAnimator.INFINITE);
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setStartDelay(i * 200);
                        animator.addUpdateListener(new WaveAnimationListener(waveform, i));
                        animators[i] = animator;
                    }
                    waveform.animatorSet.playTogether(animators);
                    waveform.animatorSet.start();
                }
            }
            
            episode.getUrlIndex();
        } else {
            // 非播放状态
            gridViewHolder.view.setBackgroundResource(R.drawable.vod_episode_item_text_selector);
            if(gridViewHolder.waveform != null) {
                gridViewHolder.waveform.stopAnimation();
                gridViewHolder.waveform.setVisibility(View.GONE);
            }
        }
    }
    
    public  void postScroll(final VerticalGridView recyclerView, final int pos) {
        // Posting lets work already queued on the grid run before ScrollFocusTask receives pos and
        // 0.
        recyclerView.post(new ScrollFocusTask(recyclerView, pos, 0));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder vh) {

    }

    public static final class EpisodeClickListener implements View.OnClickListener {
        public  EpisodeAdapter adapter;

        public EpisodeClickListener(EpisodeAdapter adapter) {
            this.adapter = adapter; 
        }

        @Override
        public void onClick(View view) { 
            if(adapter == null ) return;

            try {
                // The view must be a direct child of a RecyclerView. Otherwise the cast throws,
                // the exception is swallowed, and no listener is told.
                int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view); 
                final int count = adapter.itemListeners.size();
                for(int i = 0; i < count; i++) {
                    adapter.itemListeners.get(i).onItemClick(view, position);
                }

            } catch(Exception e) {}
        }
    }

    public static final class EpisodeKeyListener implements View.OnKeyListener {
        public  EpisodeAdapter adapter; 
        public EpisodeKeyListener(EpisodeAdapter adapter) {
            this.adapter = adapter; 
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {  
            // Only key-down events are dispatched, so each press reaches the listeners once rather
            // than again on release.
            if(adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) { 
                try {
                    int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view); 
                    final int count = adapter.itemListeners.size();
                    for(int i = 0; i < count; i++) {
                        adapter.itemListeners.get(i).onItemKeyCode(view,keyCode, event,position);
                    }
                } catch(Exception e) {}
            }

            //系统也要处理某些按键,这里不拦截
            return false;
        }
    }

    /**
     * 剧集列表项ViewHolder（ViewHolder模式实现）
     * 负责管理单个剧集列表项的标题和波形图组件
     */
    public static final class EpisodeViewHolder extends ViewHolder   {
        public TextView title;
        public WaveformAnimationView waveform;

        public EpisodeViewHolder(View root, EpisodeAdapter adapter) {
            
            super(root);
            ViewGroup parent = (ViewGroup) root;

            //清除标签
            root.setTag( null);

            //添加事件
            root.setOnClickListener(adapter.clickListener);
            root.setOnKeyListener(adapter.keyListener);

            //子Item 
            title = (TextView)parent.getChildAt(0);
            // The waveform is found by id and may be null in a layout without it, which is why
            // bind checks for null.
            waveform = (WaveformAnimationView)parent.findViewById(R.id.waveform_animation);
        }
    }
}
