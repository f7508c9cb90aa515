/*
 * Presents search-result movie cards in a Leanback row. onCreateViewHolder inflates the card
 * layout and ResultViewHolder attaches the adapter's shared click and key listeners.
 * onBindViewHolder then sets the title and loads the poster from a VodMovie. Both listener objects
 * read the adapter's listeners list when an event fires and pass each OnAdapterItemListener the
 * item's adapter position. The card has no description line and no long-click handling.
 */
package app.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.Objects;

import image.ImageLoader;

/**
 * 搜索结果适配器
 */
public final class SearchResultAdapter extends Presenter {

	public boolean stateFlag;
	public ShadowOverlayHelper attachCallback;
	public ItemBridgeAdapterShadowOverlayWrapper rowCallback;
	public boolean compact;
	
	public int columns;
	public boolean titleVisible = true, imageVisible = true;
	
	public LayoutInflater inflater;
	public ResultClickListener clickListener;
	public ResultKeyListener keyListener;

	/**
	 * Callbacks are notified in registration order; addListener skips null and duplicates
	 * (compared by equals), so each one fires once per event.
	 */
	public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

	public SearchResultAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		columns = 3;
		compact = false;
		clickListener = new ResultClickListener(this);
		keyListener = new ResultKeyListener(this);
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
		// The layout must put an ImageView at child 0 and, at child 1, a ViewGroup whose first
		// child is the title TextView.
		View root = inflater.inflate(R.layout.search_page_result_item_layout, parent, false);
		return new ResultViewHolder(root, this);
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
		Objects.toString(item);
		ResultViewHolder viewHolder = (ResultViewHolder) holder;
		// Items must be VodMovie; any other type throws ClassCastException here.
		VodMovie movie = (VodMovie) item;
		String title = movie.getTitle();
		viewHolder.titleView.setText(title);
		String img = movie.getImg();
		if (!TextUtils.isEmpty(img)) {
			// 相对路径需拼接当前点播服务器地址
			if (!img.startsWith("http")) {
				String curVodHost = HostUtil.Ins().getCurVodHost();
				img = curVodHost + img;
			}
			Context ctx = viewHolder.view.getContext();
			ImageLoader.load(ctx, img, viewHolder.poster);
		} else {
			// Resetting to the default logo matters, because a recycled holder would otherwise
			// keep the previous movie's poster.
			viewHolder.poster.setImageResource(R.drawable.vod_logo_default);
		}
	}

	@Override
	public final void onUnbindViewHolder(Presenter.ViewHolder holder) { }

	/**
	 * Passes each newly created item view to attachCallback, when one is set, so the
	 * ShadowOverlayHelper can prepare it; the other hooks do nothing.
	 */
	public static final class ResultAttachListener extends ItemBridgeAdapter {
		public SearchResultAdapter adapter;
		public ResultAttachListener(SearchResultAdapter adapter) {
			this.adapter = adapter;
		}
		@Override
		protected final void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) { }
		@Override
		protected final void onBind(ItemBridgeAdapter.ViewHolder holder) { }
		@Override
		protected final void onCreate(ItemBridgeAdapter.ViewHolder holder) {
			if(adapter != null && adapter.attachCallback != null) {
				adapter.attachCallback.onViewCreated(holder.itemView);
			}
		}
		@Override
		protected final void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder holder) { }
	}

	public static final class ResultViewHolder extends Presenter.ViewHolder {
		
		public ImageView poster;
		public TextView titleView;
		
		public ResultViewHolder(View itemView, SearchResultAdapter adapter) {
			super(itemView);
			// Listeners are attached once, at creation, so the same shared objects serve every
			// recycled card.
			itemView.setOnClickListener(adapter.clickListener);
			itemView.setOnKeyListener(adapter.keyListener);
			ViewGroup itemViewAsGroup = (ViewGroup) itemView;
			poster = (ImageView) itemViewAsGroup.getChildAt(0);
			ViewGroup infoGroup = (ViewGroup) itemViewAsGroup.getChildAt(1);
			titleView = (TextView) infoGroup.getChildAt(0);
		}
	}
	
	public static final class ResultClickListener implements View.OnClickListener {
		
		public SearchResultAdapter adapter;
		
		public ResultClickListener(SearchResultAdapter adapter) {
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

				// The position is read from the RecyclerView parent at click time. An exception
				// from the cast or from a listener is swallowed and stops the later listeners.
				RecyclerView parent = (RecyclerView) item.getParent();
				int position = parent.getChildAdapterPosition(item);
				for(int i = 0; i < size; i++) {
					OnAdapterItemListener listener = listeners.get(i);
					listener.onItemClick(item, position);
				}
			}catch(Exception ignored) {}
		}
	}
	
	public static final class ResultKeyListener implements View.OnKeyListener {
		
		public SearchResultAdapter adapter;
		
		public ResultKeyListener(SearchResultAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public final boolean onKey(View item, int keyCode, KeyEvent event) {
			// Only key-down is forwarded, once per press. False is returned so the framework still
			// performs D-pad focus movement.
			if(adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
				try {
					ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
					int size = listeners.size();
					RecyclerView parent = (RecyclerView) item.getParent();
					int position = parent.getChildAdapterPosition(item);
					for(int i = 0; i < size; i++) {
						OnAdapterItemListener listener = listeners.get(i);
						listener.onItemKeyCode(item, keyCode, event, position);
					}
				}catch(Exception ignored){}
			}
			return false;
		}
	}
}
