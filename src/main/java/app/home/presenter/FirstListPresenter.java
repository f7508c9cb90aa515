/*
 * Renders each VodKind as a single TextView colored by the kind's status, and forwards click,
 * key-down and focus-gain events to registered OnAdapterItemListener objects, together with the
 * item's adapter position. The constructor builds one ClickListener, KeyListener and
 * FocusListener, and every ViewHolder attaches those same three instances to its view. Binding
 * stores the VodKind under the R.id.vh_data tag, and the holder stores itself under the plain tag.
 * The focus listener reads both back to recolor the view when focus moves. Key dispatch reports
 * its result through keyHandled, which is cleared before each dispatch.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import compat.ColorCompat;

import java.util.ArrayList;
import java.util.Objects;

public final class FirstListPresenter extends Presenter {

    /**
     * Holds the result of the latest key dispatch. KeyListener sets it to false before calling the
     * listeners and returns it afterwards, so it is true only if something sets it during that
     * loop, for example a listener that holds this presenter.
     */
    public boolean keyHandled;
    public LayoutInflater inflater;
    /**
     * Receivers of item events, kept in the order they were added; addListener rejects null and
     * anything equal to an entry already in the list.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;
    public ColorStateList normalTextColor;
    public ColorStateList highlightTextColor;

    public FirstListPresenter(Context context) {
        Resources resources = context.getResources();
        inflater = LayoutInflater.from(context);
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        focusListener = new FocusListener(this);
        // Plain color for status 0. ColorStateList.valueOf gives the same color in every view
        // state.
        normalTextColor = ColorStateList.valueOf(resources.getColor(R.color.movies_page_kind_item_f_text_color));
        // forces class initialization
        Object colorCompat = ColorCompat.instance;
        // Used for any nonzero status and while an item has focus.
        highlightTextColor = context.getColorStateList(R.color.lean_item_text_selector_color_none);
    }

    public void addListener(OnAdapterItemListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * The kind is tagged before applyStatus runs, so a later focus loss can restore the color from
     * this same kind's status.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        VodKind kind = (VodKind) item;
        holder.view.setTag(R.id.vh_data, kind);
        TextView tv = (TextView) holder.view;
        tv.setText(kind.getUiName());
        holder.applyStatus(kind.getStatus(), this);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.first_list_presenter_item, parent, false), this);
    }

    /**
     * Removes the first entry equal to l and ignores null; because addListener avoids duplicates,
     * one call fully unregisters a listener.
     */
    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    public final static class ViewHolder extends Presenter.ViewHolder {

        public ViewHolder(View view, FirstListPresenter presenter) {
            super(view);
            // Tagging the view with its holder lets FocusListener get from the focused view back
            // to this holder.
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
        }

        /**
         * Any nonzero status selects the highlight list, including the 2 that FocusListener passes
         * on focus gain; 0 selects the plain color.
         */
        public final void applyStatus(int status, FirstListPresenter presenter) {
            TextView title = (TextView) view;
            if (status != 0) {
                title.setTextColor(presenter.highlightTextColor);
            } else {
                title.setTextColor(presenter.normalTextColor);
            }
        }
    }

    public final static class ClickListener implements View.OnClickListener {
        public FirstListPresenter owner;

        public ClickListener(FirstListPresenter owner) {
            this.owner = owner;
        }

        /**
         * Reports the click to every listener with the view's position from
         * getChildAdapterPosition, which is RecyclerView.NO_POSITION (-1) for a view not bound to
         * a position. A parent that is not a RecyclerView, or a throwing listener, ends dispatch
         * inside the try, and the exception is ignored.
         */
        @Override
        public void onClick(View view) {
            FirstListPresenter presenter = owner;
            if (presenter == null) {
                return;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int position = recyclerView.getChildAdapterPosition(view);
                int cc = presenter.listeners.size();
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemClick(view, position);
                }
            } catch (Exception e) {
            }
        }
    }

    public final static class KeyListener implements View.OnKeyListener {
        public FirstListPresenter owner;

        public KeyListener(FirstListPresenter owner) {
            this.owner = owner;
        }

        /**
         * Only ACTION_DOWN reaches the listeners; every other action returns false and is left to
         * normal key handling.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            FirstListPresenter presenter = owner;
            if (presenter == null) {
                return false;
            }
            int action = event.getAction();
            if (action != KeyEvent.ACTION_DOWN) {
                return false;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int position = recyclerView.getChildAdapterPosition(v);
                int cc = presenter.listeners.size();
                // Cleared here so that the value returned reflects only this event, not an earlier
                // one.
                presenter.keyHandled = false;
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemKeyCode(v, keyCode, event, position);
                }
                return presenter.keyHandled;
            } catch (Exception e) {
                // A failure, such as a non-RecyclerView parent or a throwing listener, prints the
                // trace and reports the key as not handled.
                e.printStackTrace();
            }
            return false;
        }
    }

    public final static class FocusListener implements View.OnFocusChangeListener {
        public FirstListPresenter owner;

        public FocusListener(FirstListPresenter owner) {
            this.owner = owner;
        }

        /**
         * Listeners hear only about focus gain, but the color is reapplied on both gain and loss.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            FirstListPresenter presenter = owner;
            if (presenter == null) {
                return;
            }
            try {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int position = recyclerView.getChildAdapterPosition(view);
                if (hasFocus) {
                    int cc = presenter.listeners.size();
                    for (int i = 0; i < cc; i++) {
                        OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                        l.onItemSelected(view, position);
                    }
                }
                // Both tags are needed; if either is missing, the view keeps its current color.
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                VodKind kind = (VodKind) view.getTag(R.id.vh_data);
                Objects.toString(viewHolder);
                Objects.toString(kind);
                if (viewHolder == null || kind == null) {
                    return;
                }
                // Example: a kind with status 0 gets applyStatus(2) on focus and shows the
                // highlight list, then gets applyStatus(0) on loss and returns to the plain color.
                // A kind with status 1 stays highlighted either way.
                viewHolder.applyStatus(hasFocus ? 2 : kind.getStatus(), presenter);
            } catch (Exception e) {
            }
        }
    }
}
