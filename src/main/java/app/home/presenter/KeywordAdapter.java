/*
 * Shows search keywords as focusable labels and reports clicks, key-downs and focus gains on them
 * to registered OnAdapterItemListener callbacks, along with the item's adapter position.
 * onCreateViewHolder inflates the label layout and the holder attaches the adapter's three shared
 * listener objects. onBindViewHolder sets the text and stores the keyword as the view's tag. Each
 * listener object reads the adapter's listeners list when an event fires, so callbacks added later
 * also apply to views that already exist.
 */
package app.home.presenter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.timi.tv.s703.cr.R;

import java.util.ArrayList;

/**
 * 搜索关键字适配器
 */
public final class KeywordAdapter extends Presenter {

	public LayoutInflater inflater;
	public KeywordClickListener clickListener;
	public KeywordKeyListener keyListener;
	public KeywordFocusListener focusListener;

	/**
	 * Callbacks are called in registration order; addListener skips null and duplicates (compared
	 * by equals), so each one fires once per event.
	 */
	public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

	public KeywordAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		clickListener = new KeywordClickListener(this);
		keyListener = new KeywordKeyListener(this);
		focusListener = new KeywordFocusListener(this);
	}

	public void addListener(OnAdapterItemListener listener) {
		if(listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void delListener(OnAdapterItemListener listener) {
		if(listener != null) {
			listeners.remove(listener);
		}
	}

	@Override
	public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View root = inflater.inflate(R.layout.search_page_key_item_layout, parent, false);
		return new KeywordViewHolder(root, this);
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
		KeywordViewHolder viewHolder = (KeywordViewHolder) holder;
		// Items must be Strings. The keyword is also stored as the view's tag, so a callback that
		// receives only the View can read which keyword it shows.
		String keyword = (String) item;
		viewHolder.label.setText(keyword);
		viewHolder.view.setTag(keyword);
	}

	@Override
	public final void onUnbindViewHolder(Presenter.ViewHolder holder) { }

	public static final class KeywordViewHolder extends Presenter.ViewHolder {

		public TextView label;

		public KeywordViewHolder(View itemView, KeywordAdapter adapter) {
			super(itemView);
			itemView.setOnClickListener(adapter.clickListener);
			itemView.setOnKeyListener(adapter.keyListener);
			itemView.setOnFocusChangeListener(adapter.focusListener);
			// The label must be the first child of the inflated root.
			label = (TextView) ((ViewGroup) itemView).getChildAt(0);
		}
	}

	public static final class KeywordClickListener implements View.OnClickListener {

		public KeywordAdapter adapter;

		public KeywordClickListener(KeywordAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public final void onClick(View item) {
			if(adapter == null) {
				return;
			}
			try {
				ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
				int size = listeners.size();

				// The position is looked up from the RecyclerView parent at click time. Any
				// exception, from a parent that is not a RecyclerView or from a throwing listener,
				// is swallowed and stops the remaining callbacks.
				RecyclerView parent = (RecyclerView) item.getParent();
				int position = parent.getChildAdapterPosition(item);
				for(int i = 0; i < size; i++) {
					OnAdapterItemListener listener = listeners.get(i);
					listener.onItemClick(item, position);
				}
			}catch(Exception ignored) {}
		}
	}

	public static final class KeywordKeyListener implements View.OnKeyListener {

		public KeywordAdapter adapter;

		public KeywordKeyListener(KeywordAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public final boolean onKey(View item, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN is forwarded. Returning false below lets the framework still move
			// focus for D-pad keys.
			if(adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				try {
					ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
					int size = listeners.size();
					RecyclerView parent = (RecyclerView)item.getParent();
					int position = parent.getChildAdapterPosition(item);
					for(int i = 0; i < size; i++) {
						OnAdapterItemListener listener = listeners.get(i);
						listener.onItemKeyCode(item, keyCode, event, position);
					}
				}catch(Exception ex) {
					// Failures here are printed as a stack trace instead of being dropped
					// silently; later listeners are still skipped.
					ex.printStackTrace();
				}
			}
			return false;
		}
	}

	public static final class KeywordFocusListener implements View.OnFocusChangeListener {

		public KeywordAdapter adapter;

		public KeywordFocusListener(KeywordAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public final void onFocusChange(View item, boolean focused) {
			if(adapter != null) {
				try {
					RecyclerView recyclerView = (RecyclerView) item.getParent();
					int position = recyclerView.getChildAdapterPosition(item);
					// Only gaining focus calls onItemSelected. Losing focus sends nothing, so
					// listeners learn which keyword is newly focused but not which one was left.
					if(focused) {
						ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
						int s = listeners.size();
						for(int j = 0; j < s; j++) {
							OnAdapterItemListener listener = listeners.get(j);
							listener.onItemSelected(item, position);
						}
					}
				}catch(Exception ignored){}
			}
		}
	}
}
