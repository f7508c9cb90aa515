/*
 * Leanback presenter for a list of VodKind text entries. Each presenter makes one click, key and
 * focus listener, and every item view shares them. Each of these forwards the event, with the
 * view's adapter position, to every registered OnAdapterItemListener in the order they were added.
 * The text color follows the item's status: status 0 gets selectedTextColor, anything else gets
 * the default selector. Focus forces the default selector.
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

import startup.AppConfig;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.Objects;

public final class KindPresenter2 extends Presenter {
    /**
     * Shared by all item views. The position is looked up at click time, so it stays correct after
     * items move.
     */
    public static final class KindClickListener implements View.OnClickListener {
        public KindPresenter2 presenter;
        public KindClickListener(KindPresenter2 presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onClick(View view) {
            final KindPresenter2 presenter = this.presenter;
            if (null == presenter) {
                return;
            }
            try {
                // The item view must be a direct child of a RecyclerView. If the cast or any
                // listener throws, the exception is swallowed and any remaining listeners are
                // skipped.
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                // For a view with no adapter position, RecyclerView returns NO_POSITION (-1), and
                // that value is passed on unchanged.
                int position = recyclerView.getChildAdapterPosition(view);
                int size = presenter.listeners.size();
                for (int i = 0; i < size; i++) {
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                    listener.onItemClick(view, position);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets listeners claim a key through the presenter's consumed flag. Only key-down events are
     * dispatched.
     */
    public static final class KindKeyListener implements View.OnKeyListener {
        public KindPresenter2 presenter;
        public KindKeyListener(KindPresenter2 presenter) {
            this.presenter = presenter;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            final KindPresenter2 presenter = this.presenter;
            if (null == presenter) {
                return false;
            }
            // Key-up events are never forwarded and never consumed.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            try {
                RecyclerView recyclerView = (RecyclerView) v.getParent();
                int position = recyclerView.getChildAdapterPosition(v);

                int size = presenter.listeners.size();
                // The flag is cleared before each dispatch, so a claim from an earlier key never
                // carries over. Any listener may set presenter.consumed to true to have the key
                // consumed. If a listener throws, the flag is ignored and false is returned.
                presenter.consumed = false;
                for (int i = 0; i < size; i++) {
                    OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
					listener.onItemKeyCode(v, keyCode, event, position);
                }
                return presenter.consumed;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * The selection callback fires only when focus is gained. The color is refreshed on both gain
     * and loss.
     */
    public static final class KindFocusListener implements View.OnFocusChangeListener {
        public KindPresenter2 presenter;
        public KindFocusListener(KindPresenter2 presenter) {
            this.presenter = presenter;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final KindPresenter2 presenter = this.presenter;
            if (null == presenter) {
                return;
            }
            try {
                RecyclerView parent = (RecyclerView) v.getParent();
                int position = parent.getChildAdapterPosition(v);
                if (hasFocus) {
                    int size = presenter.listeners.size();
                    for (int i = 0; i < size; i++) {
                        OnAdapterItemListener listener = (OnAdapterItemListener) presenter.listeners.get(i);
                        listener.onItemSelected(v, position);
                    }
                }

                // The plain tag holds the holder, set in the KindHolder constructor. The vh_data
                // tag holds the bound item, set in onBindViewHolder. Before the first bind the
                // item is null and the color is left as it is.
                KindHolder holder = (KindHolder) v.getTag();
                VodKind vodKind = (VodKind) v.getTag(R.id.vh_data);
                Objects.toString(holder);
                Objects.toString(vodKind);
                if (null != holder && null != vodKind) {
                    // Status 2 is non-zero, so a focused item always gets the default selector. On
                    // focus loss the item's own status comes back; for example, status 0 returns
                    // to selectedTextColor.
                    int status = hasFocus ? 2 : vodKind.getStatus();
                    holder.updateColor(status, presenter);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers itself as its view's tag so the focus listener can find it. It also attaches the
     * presenter's three shared listeners, which means the presenter must have built them before
     * any holder is created.
     */
    public static final class KindHolder extends Presenter.ViewHolder {
		public KindHolder(View view, KindPresenter2 presenter) {
            super(view);
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
        }

		/**
		 * Only status 0 maps to selectedTextColor; every other value, including the 2 used for
		 * focus, maps to defaultTextColor. The item's root view must be a TextView.
		 */
		public final void updateColor(int status, KindPresenter2 presenter) {
			if (status == 0) {
				TextView view = (TextView) this.view;
				view.setTextColor(presenter.selectedTextColor);
			} else {
				TextView view = (TextView) this.view;
				view.setTextColor(presenter.defaultTextColor);
			}
        }
    }

    /**
     * One flag per presenter, written by the key listener around each key-down dispatch and read
     * right after it. Listeners may only set it during onItemKeyCode.
     */
    public boolean consumed;
    /**
     * Raw list of OnAdapterItemListener; insertion order is dispatch order. It is changed only
     * through addListener and delListener.
     */
    public ArrayList listeners = new ArrayList();
    public LayoutInflater inflater;

    public KindClickListener clickListener;
    public KindKeyListener keyListener;
    public KindFocusListener focusListener;
    public ColorStateList selectedTextColor;
	public ColorStateList defaultTextColor;

    public KindPresenter2(Context context) {
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);

        clickListener = new KindClickListener(this);
        keyListener = new KindKeyListener(this);
        focusListener = new KindFocusListener(this);
        
        // A single-color ColorStateList, so the selected color is the same in every view state.
        selectedTextColor = ColorStateList.valueOf(res.getColor(R.color.movies_page_kind_item_f_text_color));
		defaultTextColor = createDefaultTextColor(context, AppConfig.CUR_STYLE);
    }

	/**
	 * Always returns the same selector resource, whatever style value is passed.
	 */
	private static ColorStateList createDefaultTextColor(Context context, String homeType) {
        int focusedTextid = R.color.lean_item_text_selector_color_none;
        return context.getColorStateList(focusedTextid);
    }

    /**
     * Null values are ignored, and so are listeners already present by equals. A listener
     * therefore gets each event at most once.
     */
    public void addListener(OnAdapterItemListener listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes one entry equal to the listener, if any; null is ignored.
     */
    public void delListener(OnAdapterItemListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.second_list_presenter_item, parent, false);
        KindHolder holder = new KindHolder(view, this);
        return holder;
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        KindHolder holder = (KindHolder) viewHolder;
        View view = holder.view;

        VodKind vodKind = (VodKind) item;
        // The item is tagged before the color is set, so a later focus change finds this item and
        // not an earlier one.
        view.setTag(R.id.vh_data, vodKind);
        TextView textView = (TextView) view;
        textView.setText(vodKind.getUiName());

        // Sets the color from status alone. The focus override is applied only when the focus
        // listener fires.
        holder.updateColor(vodKind.getStatus(), this);
    }

}
