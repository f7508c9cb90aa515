/*
 * Shows each VodKind as a label inside a container view, colored by the kind's status. Click,
 * key-down and focus-gain events go to registered OnAdapterItemListener objects along with the
 * item's adapter position. The constructor creates one ClickListener, KeyListener and
 * FocusListener that every ViewHolder attaches to its root view. Binding tags the root with the
 * VodKind under R.id.vh_data and the holder tags itself on the view, so the focus listener can
 * find both and recolor the label. Both colors are state lists loaded from resources, and the
 * choice between them depends only on the kind's status, never on focus.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public final class MenuKindPresenter extends Presenter {

    /**
     * Holds the result of the latest key dispatch: KeyListener clears it, runs the listeners and
     * returns it, so it is true only if something sets it during that loop.
     */
    public boolean keyHandled;
    public LayoutInflater inflater;
    /**
     * Receivers of item events in the order they were added; addListener skips null and entries
     * equal to one already present.
     */
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;
    public ColorStateList normalTextColor;
    public ColorStateList highlightTextColor;

    public MenuKindPresenter(Context context) {
        context.getResources();
        inflater = LayoutInflater.from(context);
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        focusListener = new FocusListener(this);
        // forces class initialization
        Object colorCompat = ColorCompat.instance;
        // Applied for status 0. Because it is a state list, the label can still change appearance
        // with its own view state.
        normalTextColor = context.getColorStateList(R.color.lean_item_text_selector_color_sel);
        // Applied for any nonzero status.
        highlightTextColor = context.getColorStateList(R.color.lean_item_text_selector_color_none);
    }

    public void addListener(OnAdapterItemListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Status 0 gives normalTextColor and any other value gives highlightTextColor. The kind is
     * stored under R.id.vh_data so that FocusListener can read its status again later.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        VodKind kind = (VodKind) item;
        holder.label.setText(kind.getUiName());
        holder.view.setTag(R.id.vh_data, kind);
        if (kind.getStatus() != 0) {
            holder.label.setTextColor(highlightTextColor);
        } else {
            holder.label.setTextColor(normalTextColor);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.menu_item_presenter_item, parent, false), this);
    }

    /**
     * Removes the first entry equal to l and ignores null; since additions are deduplicated, one
     * call unregisters a listener.
     */
    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    public final static class ViewHolder extends Presenter.ViewHolder {
        public TextView label;

        public ViewHolder(View view, MenuKindPresenter menuKindPresenter) {
            super(view);
            // Lets FocusListener get from the view back to this holder and its label.
            view.setTag(this);
            view.setOnClickListener(menuKindPresenter.clickListener);
            view.setOnKeyListener(menuKindPresenter.keyListener);
            view.setOnFocusChangeListener(menuKindPresenter.focusListener);
            ViewGroup viewGroup = (ViewGroup) view;
            // The label must be the inflated root's first child; a layout with another child order
            // fails this cast when the holder is created.
            label = (TextView) viewGroup.getChildAt(0);
        }
    }

    public final static class ClickListener implements View.OnClickListener {
        public MenuKindPresenter owner;

        public ClickListener(MenuKindPresenter owner) {
            this.owner = owner;
        }

        /**
         * Sends the click to each listener with the view's adapter position, which is -1
         * (NO_POSITION) if the view is not bound. Any exception, including a parent that is not a
         * RecyclerView, silently stops dispatch.
         */
        @Override
        public void onClick(View view) {
            MenuKindPresenter presenter = owner;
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
        public MenuKindPresenter owner;

        public KeyListener(MenuKindPresenter owner) {
            this.owner = owner;
        }

        /**
         * Only ACTION_DOWN is dispatched; other actions return false so normal key handling
         * proceeds.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            MenuKindPresenter presenter = owner;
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
                // Reset so the returned value reflects only this event's listeners.
                presenter.keyHandled = false;
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemKeyCode(v, keyCode, event, position);
                }
                return presenter.keyHandled;
            } catch (Exception e) {
                // On failure the trace is printed and false is returned, so the key counts as
                // unhandled.
                e.printStackTrace();
            }
            return false;
        }
    }

    public final static class FocusListener implements View.OnFocusChangeListener {
        public MenuKindPresenter owner;

        public FocusListener(MenuKindPresenter owner) {
            this.owner = owner;
        }

        /**
         * Listeners are told only about focus gain, but the label color is reapplied on both gain
         * and loss from the kind's current status.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            MenuKindPresenter presenter = owner;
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
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                VodKind kind = (VodKind) view.getTag(R.id.vh_data);
                Objects.toString(viewHolder);
                Objects.toString(kind);
                // Without both tags there is nothing to recolor, so the label keeps its color.
                if (viewHolder == null || kind == null) {
                    return;
                }
                if (kind.getStatus() != 0){
                    viewHolder.label.setTextColor(presenter.highlightTextColor);
                } else {
                    viewHolder.label.setTextColor(presenter.normalTextColor);
                }
            } catch (Exception e) {
            }
        }
    }


}
