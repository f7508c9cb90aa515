package app.live.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.datas.Kind;
import com.timi.tv.s703.cr.R;

import itemlisteners.OnItemClickListener;
import itemlisteners.OnItemFocusListener;
import itemlisteners.OnItemKeyListener;
import kotlin.jvm.internal.Ref;
import w1.ChalList;

/**
 * The kind column of the live list: one kind_item row per kind. The selected kind keeps the
 * activated background while focus is elsewhere (highlight), and rows report click, key and focus
 * to the page's listeners.
 */
public final class KindAdapter extends ChalList {
    public final RecyclerView recyclerView;
    public OnItemClickListener clickListener;
    public OnItemKeyListener keyListener;
    public OnItemFocusListener focusListener;
    public int selected;
    public int focusedPosition;

    public KindAdapter(RecyclerView recyclerView) {
        super(R.layout.kind_item, null);
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Kind kind = (Kind) item;
        TextView name = holder.getView(R.id.kind_name);
        name.setText(kind.getShowName() == null ? kind.getName() : kind.getShowName());
        // Fresh listeners are made on each bind, so a recycled row never keeps the listeners of
        // the item it showed before.
        holder.itemView.setOnClickListener(new KindClickListener(this, holder));
        holder.itemView.setOnKeyListener(new KindKeyListener(this, holder));
        holder.itemView.setOnFocusChangeListener(new KindFocusListener(this, holder));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemKey(OnItemKeyListener listener) {
        keyListener = listener;
    }

    public void setOnItemFocusChange(OnItemFocusListener listener) {
        focusListener = listener;
    }

    /** Gives the row at position the activated background. */
    public void highlight(int position) {
        // This is null for a row that is not laid out, and then nothing is highlighted. That is
        // why ChannelAction posts this after layout.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.kind_item_activte_bg));
        }
    }

    /** Takes the background off every row on screen. */
    public void clearHighlight() {
        // Only attached rows are cleared. convert sets no background, so a recycled row keeps its
        // last one.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setBackground(null);
        }
    }

    /** Focuses the selected row, scrolling to it first when it is not laid out. */
    public void focusFirst() {
        // A selected value below 0 or past the end falls back to row 0. For example, selected 7
        // with 5 kinds focuses row 0.
        int position = selected < 0 || selected >= itemCount() ? 0 : selected;
        recyclerView.scrollToPosition(position);
        // Posted so that focus is asked for after the scroll has laid the row out.
        recyclerView.post(new HolderFocusRunnable(new Ref.ObjectRef(), this, position));
    }
}
