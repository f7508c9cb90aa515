/*
 * Adapter base that copies the given items into its own list in the constructor and in setData, so
 * later changes to the caller's list show only after setData is called again. Each holder gets its
 * click and long-click handlers once, when created; the handlers look up the position at click
 * time. Binding hands the item at the position to convert.
 */
package w1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.datas.Chal;

import java.util.ArrayList;
import java.util.List;

import itemlisteners.OnItemClickListener;
import itemlisteners.OnItemLongClickListener;

/**
 * Base of the live lists with one row layout: holds the items, inflates the layout and hands each
 * row to convert; reports clicks and long clicks with the row's position.
 */
public abstract class ChalList extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutRes;
    private final List<Object> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public ChalList(int layoutRes, List<?> data) {
        this.layoutRes = layoutRes;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(BaseViewHolder holder, Object item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Reading the position at click time reports where the row is now; NO_POSITION, given
            // while the RecyclerView cannot place the row, is ignored.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returning false lets the long press go on to normal handling; true marks it as
            // consumed.
            if (itemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            itemLongClickListener.onItemLongClick(v, position);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Until the adapter is attached, context() and getContext() return null.
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int itemCount() {
        return data.size();
    }

    public Context context() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public Object getItem(int position) {
        // Positions out of range, including -1, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // The whole list is reported as changed, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public void setChannels(ArrayList<Chal> channels) {
        setData(channels);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}
