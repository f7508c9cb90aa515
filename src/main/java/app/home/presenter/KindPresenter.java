/*
 * Inflates R.layout.concise_first_item cells that show a VodKind's name, background and icon, and
 * forwards key-down presses on them to the registered OnAdapterItemListener objects together with
 * the cell's adapter position. The constructor creates a single key listener that every holder
 * attaches to its root on creation. That listener reads the presenter's current list at each key
 * press, so listeners registered later are still called. The listener never consumes an event.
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
public final class KindPresenter extends Presenter {

	/**
	 * Expects the icon at child 0 and the title at child 1 of the inflated root.
	 */
	public static final class KindViewHolder extends Presenter.ViewHolder {

		public ImageView icon;
		public TextView title;

		public KindViewHolder(View view, KindPresenter p) {
			super(view);
			final ViewGroup vg = (ViewGroup) view;
			icon = (ImageView) vg.getChildAt(0);
			title = (TextView) vg.getChildAt(1);
			view.setOnKeyListener(p.keyListener);
		}
	}

	public static final class KindKeyListener implements View.OnKeyListener {

		public KindPresenter presenter;

		public KindKeyListener(KindPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacts only to key-down. Returning false below leaves the key to the framework, so
			// focus navigation still works.
			if (null != presenter && event.getAction() == KeyEvent.ACTION_DOWN) {
				try {
					ViewParent parent = v.getParent();
					int position;
					// If the cell is wrapped in one extra view, that wrapper is the RecyclerView's
					// child and its position is reported instead. An unplaced view gives -1
					// (NO_POSITION).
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

	public KindKeyListener keyListener;
	public LayoutInflater inflater;
	public ArrayList<OnAdapterItemListener> listeners;

	public KindPresenter(Context context) {
		inflater = LayoutInflater.from(context);
		listeners = new ArrayList<>();
		keyListener = new KindKeyListener(this);
	}

	/**
	 * Skips null and listeners already present, so no listener is called twice for one key press.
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
		KindViewHolder holder = (KindViewHolder) viewHolder;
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
		View view = inflater.inflate(R.layout.concise_first_item, parent, false);
		return new KindViewHolder(view, this);	// 在KindViewHolder内部 设置了keyListener
	}
}
