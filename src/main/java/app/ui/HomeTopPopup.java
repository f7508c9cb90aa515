/*
 * Shows a full-width row of home-screen shortcuts in a PopupWindow, laid out as a horizontal
 * RecyclerView. The constructor builds a fixed list of MenuItem entries, hands it to ItemAdapter,
 * and sizes the popup from a dimension resource. When an item is bound, its view gets focus,
 * click, long-click and key listeners, which receive the adapter and the item so they can reach
 * the caller's Listener and the item's action code. When the popup is dismissed,
 * PopupDismissListener passes that on to the same Listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timi.tv.s703.cr.R;

import app.home.KeyNavListener;
import app.home.presenter.FocusChangeListener;
import app.live.ui.MultiActionClick;

import java.util.ArrayList;
import java.util.List;

public final class HomeTopPopup {
    public final float height;
    public final PopupWindow popupWindow;

    /**
     * The adapter and the dismiss listener share this listener. ItemLongClickListener and
     * PopupDismissListener cast it to HomePopupListener, so a listener of any other type fails
     * there with a ClassCastException, while a null one makes both do nothing.
     */
    public HomeTopPopup(Context context, Listener listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_top_popup_layout, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.home_top_popup_list_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<MenuItem> arrayList = new ArrayList<>();
        // The list order is the left-to-right screen order, while the first argument is the action
        // code the listeners switch on. So search comes first but carries code 3, and customer
        // service comes last with code 0.
        arrayList.add(new MenuItem(3, R.drawable.ic_search, R.string.search_movies));
        arrayList.add(new MenuItem(1, R.drawable.ic_history, R.string.history));
        arrayList.add(new MenuItem(2, R.drawable.ic_fav, R.string.favorite));
        arrayList.add(new MenuItem(4, R.drawable.ic_voice_language, R.string.voice_set));
        arrayList.add(new MenuItem(5, R.drawable.ic_clean, R.string.clear_cache));
        arrayList.add(new MenuItem(6, R.drawable.ic_decoder, R.string.decoder_setting));
        arrayList.add(new MenuItem(0, R.drawable.ic_customer_service, R.string.contact_customer_service));
        recyclerView.setAdapter(new ItemAdapter(arrayList, listener));
        // getDimension returns pixels as a float. The field keeps it unrounded, while the popup
        // gets it truncated to int, so 96.7 px becomes a 96 px window.
        float dimension = context.getResources().getDimension(R.dimen.home_top_popup_height);
        this.height = dimension;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the full width.
        PopupWindow popupWindow = new PopupWindow(inflate, -1, (int) dimension);
        this.popupWindow = popupWindow;
        // Color 0 is fully transparent ARGB, so the popup adds no backdrop of its own behind the
        // layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is focusable so its window takes key events and arrow keys can move between
        // items; touches outside it do not dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupDismissListener(listener));
    }

    /**
     * A marker type with no methods; the classes that receive it cast it to HomePopupListener to
     * reach the home fragment.
     */
    public interface Listener {
    }

    /**
     * Adapter over the list exactly as given; it never changes the list, so getItemCount is always
     * the list size.
     */
    public static final class ItemAdapter extends RecyclerView.Adapter {
        public final List<MenuItem> items;
        public final Listener listener;

        public ItemAdapter(List<MenuItem> list, Listener listener) {
            this.items = list;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        /**
         * Sets the icon and label from the item's resource ids, then attaches new listeners on
         * every bind, so a recycled view never keeps the previous item's handlers. The cast relies
         * on onCreateViewHolder always returning an ItemViewHolder.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MenuItem menuItem = this.items.get(position);
            itemViewHolder.icon.setImageResource(menuItem.iconRes);
            itemViewHolder.label.setText(menuItem.textRes);
            itemViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(itemViewHolder, 3));
            itemViewHolder.itemView.setOnClickListener(new MultiActionClick(this, menuItem, 3));
            itemViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, menuItem));
            itemViewHolder.itemView.setOnKeyListener(new KeyNavListener(this, 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent with attachToRoot false, so the RecyclerView's layout
            // params apply while the RecyclerView does the attaching itself.
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_top_popup_item_layout, viewGroup, false));
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView icon;
        public final TextView label;

        /**
         * Looks up the child views once per holder, so binding does not search the hierarchy
         * again.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.home_top_popup_item_icon_v);
            this.label = (TextView) view.findViewById(R.id.home_top_popup_item_text_v);
            this.container = (LinearLayout) view.findViewById(R.id.home_top_popup_item_container);
        }
    }

    /**
     * Immutable entry: an action code read by the item listeners, plus a drawable resource id and
     * a string resource id.
     */
    public static final class MenuItem {
        public final int action;
        public final int iconRes;
        public final int textRes;

        public MenuItem(int action, int iconRes, int textRes) {
            this.action = action;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }
}
