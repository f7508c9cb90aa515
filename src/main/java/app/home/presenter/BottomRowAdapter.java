/*
 * Presents the fixed bottom row of the home page and binds no item data. Each view holder reaches
 * into the inflated layout and wires its two buttons to the adapter's shared click and key
 * listeners. Holders copy whichever listeners are set at the moment they are constructed. So
 * setOnClickListener and setOnKeyListener must be called before the row creates its views, or the
 * buttons keep null listeners.
 */
package app.home.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.timi.tv.s703.cr.R;

/**
 * 底部操作行适配器类。
 * 用于展示首页行底部的数据项。
 * 负责管理视图的创建及相关的点击和按键事件监听。
 */
public final class BottomRowAdapter extends Presenter {
    //事件初始化为空,使用时外部赋值
    public View.OnClickListener clickListener;
    public View.OnKeyListener keyListener; 

    public BottomRowAdapter() {
        super();
    }


    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.home_page_ex_row_data_bottom_v_layout, parent, false);
        BottomViewHolder  holder = new BottomViewHolder(root, this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) { 
        //do nothing. 
        //底部项都是写死的，没有数据业务处理
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        //do nothing
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 底部行数据项ViewHolder（ViewHolder模式实现）
     * 负责管理底部行各个数据项视图
     */
    public static final class BottomViewHolder extends ViewHolder { 
   
        public BottomViewHolder(View root, BottomRowAdapter adapter ) {
            super(root);
            ViewGroup parent = (ViewGroup)root;
            // The layout's root must be a ViewGroup whose first child holds the two buttons as its
            // first and second children. Any other shape fails here or on the next lines with a
            // cast or null error.
            ViewGroup frame = (ViewGroup)parent.getChildAt(0);

            View left= frame.getChildAt(0);
            View right = frame.getChildAt(1); 

            left.setOnClickListener(adapter.clickListener);
            left.setOnKeyListener(adapter.keyListener);

            right.setOnClickListener(adapter.clickListener);
            right.setOnKeyListener(adapter.keyListener);
        }
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }
}
