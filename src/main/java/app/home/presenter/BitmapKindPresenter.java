/*
 * Inflates R.layout.concise_bitmap_item cells that show a VodKind's name, background and icon, and
 * passes key-down presses on any cell to the registered OnAdapterItemListener objects along with
 * the cell's adapter position. The constructor builds one key listener that all holders share, and
 * each holder attaches it to its root view as it is created. Because that listener reads the
 * presenter's live list, listeners added after cells exist are still reached. Key events are never
 * consumed, so the framework still moves focus.
 */
package app.home.presenter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;

/**
 * 图标+文字样式的
 */
public final class BitmapKindPresenter extends Presenter {

	/**
	 * Takes the icon from child 0 and the title from child 1 of the inflated root, so the layout
	 * must keep that order.
	 */
	public static final class BitmapKindViewHolder extends Presenter.ViewHolder {

		public ImageView icon;
		public TextView title;

		public BitmapKindViewHolder(View view, BitmapKindPresenter p) {
			super(view);
			final ViewGroup vg = (ViewGroup) view;
			icon = (ImageView) vg.getChildAt(0);
			title = (TextView) vg.getChildAt(1);
			view.setOnKeyListener(p.keyListener);
		}
	}

	public static final class BitmapKindKeyListener implements View.OnKeyListener {

		public BitmapKindPresenter presenter;

		public BitmapKindKeyListener(BitmapKindPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only key-down events are forwarded and key-up is ignored. The false returned below
			// lets the framework still act on the key.
			if (null != presenter && event.getAction() == KeyEvent.ACTION_DOWN) {
				try {
					ViewParent parent = v.getParent();
					int position;
					// The cell may be a direct RecyclerView child or sit inside one wrapper view,
					// in which case the wrapper's position is used. A view the RecyclerView cannot
					// place yields NO_POSITION (-1).
					if (parent instanceof RecyclerView) {
						RecyclerView recyclerView = (RecyclerView) parent;
						position = recyclerView.getChildAdapterPosition(v);
					} else {
						RecyclerView recyclerView = (RecyclerView) parent.getParent();
						position = recyclerView.getChildAdapterPosition((View) parent);
					}

					int num = presenter.listeners.size();
					// Listeners are called in the order they were added.
					for (int i = 0; i < num; ++i) {
						OnAdapterItemListener listener = presenter.listeners.get(i);
						listener.onItemKeyCode(v, keyCode, event, position);
					}
				} catch (Exception e) {

				}
			}
			return false;
		}
	}

	public BitmapKindKeyListener keyListener;
	public LayoutInflater inflater;
	public ArrayList<OnAdapterItemListener> listeners;

	public BitmapKindPresenter(Context context) {
		inflater = LayoutInflater.from(context);
		listeners = new ArrayList<>();
		keyListener = new BitmapKindKeyListener(this);
	}

	/**
	 * Null and listeners already present are ignored, so each listener gets one call per key
	 * event.
	 */
	public void addListener(OnAdapterItemListener l) {
		if (null != l && null != listeners) {
			if (!listeners.contains(l)) listeners.add(l);
		}
	}

	/**
	 * Removes the listener if present; null is ignored.
	 */
	public void delListener(OnAdapterItemListener l) {
		if (null != l && null != listeners) {
			listeners.remove(l);
		}
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		BitmapKindViewHolder holder = (BitmapKindViewHolder) viewHolder;
		VodKind kind = (VodKind) item;
		holder.title.setText(kind.getUiName());
		holder.view.setBackgroundResource(kind.getBgResId());
		holder.icon.setImageResource(kind.getIconResId());
	}

	@Override
	public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	@Override
	public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.concise_bitmap_item, parent, false);
		return new BitmapKindViewHolder(view, this);
	}
}
