/*
 * Renders each VodKind as an item with an icon, a title and a divider, tinting all three by the
 * kind's status and by focus. Click, key-down and focus-gain events go to registered
 * OnAdapterItemListener objects along with the item's adapter position. The constructor creates
 * one ClickListener, KeyListener and FocusListener, which every ViewHolder attaches to its root
 * view. Binding tags the view with the VodKind under R.id.vh_data, and the holder tags itself on
 * the view. FocusListener reads both tags to call applyStatus with 2 while focused and with the
 * kind's own status otherwise. Key dispatch reports through keyHandled, which is cleared before
 * each dispatch.
 */
package app.home.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import compat.ColorCompat;

import java.util.ArrayList;
import java.util.Objects;

public final class ScreenPresenter extends Presenter {

    /**
     * True only if something sets it while KeyListener is calling the listeners, because
     * KeyListener clears it first and returns it afterwards.
     */
    public boolean keyHandled;
    public LayoutInflater inflater;
    /**
     * A single color from ColorStateList.valueOf, used for every part when the status is 0.
     */
    public ColorStateList normalTextColor;
    public ColorStateList highlightTextColor;
    public ArrayList listeners = new ArrayList();
    public ClickListener clickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    public ScreenPresenter(Context context) {
        Resources resources = context.getResources();
        inflater = LayoutInflater.from(context);
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        focusListener = new FocusListener(this);
        // forces class initialization
        Object colorCompat = ColorCompat.instance;
        // Used for any nonzero status, including focus, on the title, the icon tint and the
        // visible divider.
        highlightTextColor = context.getColorStateList(R.color.screen_name_text_color);
        normalTextColor = ColorStateList.valueOf(resources.getColor(R.color.movies_page_kind_item_f_text_color));
    }

    public void addListener(OnAdapterItemListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Tagging the kind before applyStatus lets FocusListener restore this kind's status when focus
     * leaves.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        VodKind kind = (VodKind) item;
        holder.view.setTag(R.id.vh_data, kind);
        holder.title.setText(kind.getUiName());
        holder.applyStatus(kind.getStatus(), this);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.screen_item, parent, false), this);
    }

    public final static class ViewHolder extends Presenter.ViewHolder {
        public TextView title;
        public ImageView icon;
        public View divider;

        /**
         * Tagging the view with its holder lets FocusListener reach applyStatus from the focused
         * view.
         */
        public ViewHolder(View view, ScreenPresenter screenPresenter) {
            super(view);
            view.setTag(this);
            view.setOnClickListener(screenPresenter.clickListener);
            view.setOnKeyListener(screenPresenter.keyListener);
            view.setOnFocusChangeListener(screenPresenter.focusListener);

            // The layout must have a group at child 0 holding the icon then the title, and the
            // divider at child 2; child 1 of the root is not read.
            ViewGroup container = (ViewGroup) view;
            ViewGroup head = (ViewGroup) container.getChildAt(0);
            icon = (ImageView) head.getChildAt(0);
            title = (TextView) head.getChildAt(1);
            divider = container.getChildAt(2);
        }

        /**
         * Example: with status 1 and no focus, all three parts use the highlight list and the
         * divider is shown. With FocusListener's 2 while focused, the title and icon use the
         * highlight list and the divider is hidden. Status 0 uses the plain color everywhere and
         * always shows the divider.
         */
        public final void applyStatus(int status, ScreenPresenter presenter) {
            if (status != 0) {
                title.setTextColor(presenter.highlightTextColor);
                icon.setImageTintList(presenter.highlightTextColor);
                // Reads the view's current focus rather than the status value, so a rebind of a
                // focused highlighted item also hides the divider.
                if (view.isFocused()) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundTintList(presenter.highlightTextColor);
                }
            } else {
                title.setTextColor(presenter.normalTextColor);
                icon.setImageTintList(presenter.normalTextColor);
                divider.setBackgroundTintList(presenter.normalTextColor);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public final static class ClickListener implements View.OnClickListener {
        public ScreenPresenter owner;

        public ClickListener(ScreenPresenter owner) {
            this.owner = owner;
        }

        /**
         * Sends the click to every listener with the view's adapter position, which is -1 if the
         * view is unbound. Exceptions, including a parent that is not a RecyclerView, are ignored.
         */
        @Override
        public void onClick(View view) {
            ScreenPresenter presenter = owner;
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
        public ScreenPresenter owner;

        public KeyListener(ScreenPresenter owner) {
            this.owner = owner;
        }

        /**
         * Only ACTION_DOWN is dispatched; other actions return false and reach normal key
         * handling.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            ScreenPresenter presenter = owner;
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
                // Reset so that the returned value reflects only this event's listeners.
                presenter.keyHandled = false;
                for (int i = 0; i < cc; i++) {
                    OnAdapterItemListener l = (OnAdapterItemListener) presenter.listeners.get(i);
                    l.onItemKeyCode(v, keyCode, event, position);
                }
                return presenter.keyHandled;
            } catch (Exception e) {
                // On failure the trace is printed and the key is reported as unhandled.
                e.printStackTrace();
            }
            return false;
        }
    }

    public final static class FocusListener implements View.OnFocusChangeListener {
        public ScreenPresenter owner;

        public FocusListener(ScreenPresenter owner) {
            this.owner = owner;
        }

        /**
         * Listeners hear only about focus gain, while the visuals are reapplied on both gain and
         * loss.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            ScreenPresenter presenter = owner;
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
                if (viewHolder == null || kind == null) {
                    return;
                }
                // Passing 2 on focus forces the highlight and, since the view is then focused,
                // hides the divider. On loss, the kind's own status decides, so a status 0 item
                // returns to the plain color with its divider showing.
                viewHolder.applyStatus(hasFocus ? 2 : kind.getStatus(), presenter);
            } catch (Exception e) {
            }
        }
    }
}
