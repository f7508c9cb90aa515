/*
 * A RecyclerView adapter base for lists with several row types. Each item is cast to
 * MultiItemEntity to get its type, and the layout registered for that type in typeArray() is
 * inflated for the row. Subclasses fill the row in convert. The adapter holds the item list and
 * the context it picks up when attached. setData replaces every row, while insertAll and removeAt
 * change rows in place with the matching notifications.
 */
package w1;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import x1.MultiItemEntity;

/**
 * Base of the live lists with several row types: each item tells its type (x1.MultiItemEntity), typeArray maps
 * the type to its layout, and rows can be inserted and removed in place.
 */
public abstract class EpgList extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Maps row type to layout resource id. Subclasses fill it through typeArray() before rows are
     * created, because a type with no entry reads back as 0 in onCreateViewHolder.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private final List<Object> data = new ArrayList<>();
    private Context context;

    public abstract void convert(BaseViewHolder holder, Object item);

    public SparseIntArray typeArray() {
        return layouts;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must implement MultiItemEntity, or this cast throws ClassCastException.
        return ((MultiItemEntity) data.get(position)).getItemType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // context stays null until the adapter is attached to a RecyclerView; context() and
        // getContext() both return this same field.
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
        // A negative position or one past the end gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List<?> items) {
        data.clear();
        // A null list leaves the adapter empty. Otherwise the elements are copied into the
        // adapter's own list, so later changes to the caller's list do not reach it.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void insertAll(int position, List<?> items) {
        // position may be 0 to size. For example, with 5 rows, insertAll(5, two items) appends
        // them and notifies positions 5 and 6.
        data.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void removeAt(int position) {
        // The item is removed before notifying, so the count RecyclerView reads afterwards is
        // already one lower.
        data.remove(position);
        notifyItemRemoved(position);
    }
}
