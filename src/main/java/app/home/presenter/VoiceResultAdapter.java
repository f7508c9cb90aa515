/*
 * Shows voice search results as cards with a poster and a title. Relative image paths are loaded
 * from the current VOD host, with a default logo when the path is empty. Every holder shares the
 * adapter's click and key listeners. These take the view's position in its parent RecyclerView and
 * pass it to all registered OnAdapterItemListeners. VoiceAnimationCallback is a bridge adapter
 * that hands each newly created item view to viewCallback.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;

import image.ImageLoader;

/**
 * 语音搜索结果适配器类 - 处理语音搜索结果展示界面的视频卡片列表
 *
 * 功能特点：
 * - 显示视频海报和标题（poster, title）
 * - 实现列表项点击和按键事件的监听
 *
 **/
public final class VoiceResultAdapter extends Presenter {
    public androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper selector; //选择器
    public LayoutInflater inflater;

    /**
     * 是否可获得焦点
    */
    public boolean focusable;

    public int columnCount;
    public boolean expanded;

    /**
     * 视图回调
     */
    public androidx.leanback.widget.ShadowOverlayHelper viewCallback;
    public VoiceClickListener clickListener;
    public VoiceKeyListener keyListener;
    public boolean focusEnabled = true;
    public boolean clickable = true;
    public ArrayList<OnAdapterItemListener> listeners = new ArrayList<OnAdapterItemListener>();
 
    public VoiceResultAdapter(Context context) {
        super();

        inflater = LayoutInflater.from(context);

        //外部可设置的数据
        columnCount = 3;
        expanded = false;

        //内部使用的数据
        clickListener = new VoiceClickListener(this);
        keyListener = new VoiceKeyListener(this);
    }

    /**
     * 创建用于展示影片信息的视图项。
     *
     * @param parent 父视图组，用于加载影片项的布局。
     * @return 返回创建的 VoiceViewHolder 实例，负责影片数据展示。
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = inflater.inflate(R.layout.voice_result_page_ex_item_layout, parent, false);
        ViewHolder holder = new VoiceViewHolder(root,this);
        return holder;
    }   

    /**
     * 绑定和更新影片列表项的数据。
     * @param vh 视图持有者
     * @param item 影片实体对象，包含影片的各种信息。
     */
    @Override
    public void onBindViewHolder(ViewHolder vh, Object item) {
        VoiceViewHolder holder = (VoiceViewHolder) vh;
        VodMovie vod = (VodMovie) item;

        //标题
        holder.title.setText(vod.getTitle());

        //image
        String img = vod.getImg();
        if (!TextUtils.isEmpty(img)) {
            String url;
            // A path without an "http" prefix is joined to the current VOD host. One with the
            // prefix, including https, is used as is.
            if (!img.startsWith("http")) {

                url = HostUtil.Ins().getCurVodHost() + img;

            } else {
                url = img;
            }

            ImageLoader.load(holder.view.getContext(), url, holder.poster);
        } else {
            //没有设置图片URL
            holder.poster.setImageResource(R.drawable.vod_logo_default);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder vh) {

    }

    /**
     * 适配器回调，x 回调时把项视图交给 viewCallback 处理
     */
    public static final class VoiceAnimationCallback extends androidx.leanback.widget.ItemBridgeAdapter {

        /**
         * 数据实体适配器引用
         */
        public VoiceResultAdapter adapter;

        /**
         * It keeps the adapter so that onCreate can read viewCallback at the moment each item view
         * is created.
         */
        public VoiceAnimationCallback(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {

        }

        @Override
        protected void onBind(ItemBridgeAdapter.ViewHolder holder) {

        }

        /**
         * 把项视图交给 viewCallback
         * @param vh  视图持有者
         */
        @Override
        protected void onCreate(ItemBridgeAdapter.ViewHolder vh) {
            if(adapter != null) {
                if(adapter.viewCallback != null) {
                    // Each item view reaches the ShadowOverlayHelper once, at creation. If
                    // viewCallback is still null at that time, the view is never passed later,
                    // since the other lifecycle hooks do nothing.
                    adapter.viewCallback.onViewCreated(vh.itemView);
                }
            }//end if
        }

        @Override
        protected void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) {

        }
    }//end VoiceAnimationCallback

    /**
     * 适配器事件监听器
     */
    public static final class VoiceClickListener implements View.OnClickListener {
        public  VoiceResultAdapter adapter;

        public VoiceClickListener(VoiceResultAdapter adapter) {
            this.adapter = adapter; 
        }

        @Override
        public void onClick(View view) { 
            if(adapter == null ) return;

            try {
                // The card must be a direct child of the RecyclerView. Otherwise the cast
                // exception is swallowed and no listener receives the click.
                int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view); 
                final int count = adapter.listeners.size();
                for(int i = 0; i < count; i++) {
                    adapter.listeners.get(i).onItemClick(view, position);
                }

            } catch(Exception e) {}
        }
    }

    /**
     * 添加观察者模式中所要追踪的事件监听器。
     *
     * @param listener 要添加的事件监听器
     */
    public void addListener(OnAdapterItemListener listener) {
        if (listener != null) {
            // Duplicate registrations are ignored, so a listener gets each event once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除观察者模式中所要追踪的事件监听器
     *
     * @param listener 要移除的事件监听器
     *
     * @see OnAdapterItemListener
     */
    public void delListener(OnAdapterItemListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public static final class VoiceKeyListener implements View.OnKeyListener {
        public VoiceResultAdapter adapter;

        public  VoiceKeyListener(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down events are passed on, and the method returns false so the system still
            // handles the key.
            if(adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view); 
                    final int count = adapter.listeners.size();
                    for(int i = 0; i < count; i++) {
                        adapter.listeners.get(i).onItemKeyCode(view,keyCode, event,position);
                    }
                } catch(Exception e) {}
            }

            //系统也要处理某些按键,这里不拦截
            return false;
        }
    }

    public static final class VoiceViewHolder extends ViewHolder {
        public ImageView poster;
        public TextView title;

        public VoiceViewHolder(View root, VoiceResultAdapter adapter) {

            super(root);
            //添加事件监听器
            root.setOnClickListener(adapter.clickListener);
            root.setOnKeyListener(adapter.keyListener);

            ViewGroup parent = (ViewGroup) root;

            this.poster = (ImageView) parent.getChildAt(0);
            // The title sits inside a nested group: it is the first child of the root's second
            // child, while the poster is the root's first child.
            this.title = (TextView) ((ViewGroup) parent.getChildAt(1)).getChildAt(0);
        }
    }
}
