/*
 * Shows category names from VodKind items in single-text views and forwards key-down events, with
 * the item's adapter position, to every registered OnAdapterItemListener. Each holder gets the
 * adapter's single key listener and no click listener, so key handling is the only path from these
 * items to listeners. The listener also works when the item view sits inside one wrapper view
 * within the RecyclerView.
 */
package app.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;

/**
 * 分类列表适配器
 * 负责显示分类名称，并分发列表项的按键事件
 */
public final class KindAdapter2 extends Presenter {

    public KindKeyListener keyListener;

    /**
     * 存储事件监听器的列表，用于通知外部按键事件
     */
    public ArrayList<OnAdapterItemListener> items = new ArrayList<OnAdapterItemListener>();
    public LayoutInflater inflater;
    /**
     * Read on each onCreateViewHolder, so changing it affects only holders created afterwards.
     */
    public int layoutRes;

    public KindAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        layoutRes = R.layout.home_page_ex_row_data_single_text_v;

        this.keyListener = new KindAdapter2.KindKeyListener(this);
    }

    /**
     * 添加观察者模式中所要追踪的事件监听器
     *
     * @param listener 要添加的事件监听器
     */
    public void addItemListener(OnAdapterItemListener listener) {
        // The null check and the contains check keep the list free of nulls and duplicates, so no
        // listener is called twice per event.
        if (listener != null && !items.contains(listener)) {
            items.add(listener);
        }
    }

    /**
     * 移除观察者模式中所要追踪的事件监听器
     *
     * @param listener 要移除的事件监听器
     */
    public void delItemListener(OnAdapterItemListener listener) {
        if (listener != null) {
            items.remove(listener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = inflater.inflate(layoutRes, parent, false);

        ViewHolder holder = new KindAdapter2.KindViewHolder(root, this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        KindAdapter2.KindViewHolder viewHolder = (KindAdapter2.KindViewHolder) holder;
        VodKind info = (VodKind) item;

        //设置item数据
        viewHolder.title.setText(info.getUiName());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder vh) {

    }


    public static final class KindKeyListener implements View.OnKeyListener {
        public KindAdapter2 adapter;

        public KindKeyListener(KindAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        @SuppressLint("LongLogTag")
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (adapter == null) {
                    return false;
                }

                try {
                    ViewParent parent = view.getParent();
                    int position;

                    // 父布局不是RecyclerView时,再向上查找一层
                    if (parent instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        position = recyclerView.getChildAdapterPosition(view);
                    } else {
                        RecyclerView recyclerView = (RecyclerView) parent.getParent();
                        position = recyclerView.getChildAdapterPosition((View) parent);
                    }

                    int size = adapter.items.size();
                    for (int i = 0; i < size; i++) {
                        adapter.items.get(i).onItemKeyCode(view, keyCode, event, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            // Always false, so the default focus navigation still handles the key after the
            // listeners have seen it.
            return false;
        }
    }

    /**
     * 分类列表项ViewHolder（ViewHolder模式实现）
     * 负责管理分类项的标题文本，并设置按键监听
     */
    public static final class KindViewHolder extends ViewHolder {
        public TextView title;

        public KindViewHolder(View root, KindAdapter2 adapter) {
            super(root);

            root.setOnKeyListener(adapter.keyListener);
            // The title must be the first child of the inflated root.
            title = (TextView) ((ViewGroup) root).getChildAt(0);
        }
    }
}
