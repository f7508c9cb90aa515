/*
 * Presents favorite and history movie cards in a Leanback row. onCreateViewHolder inflates the
 * card layout, and ItemViewHolder attaches the adapter's shared click, long-click and key
 * listeners to it. onBindViewHolder then fills in the title, an optional description and the
 * poster from a VodMovie. All cards share the three listener objects, created once per adapter;
 * each reads the adapter's listeners list when an event fires and passes on the item's current
 * adapter position. Callbacks are registered with addListener, and descResId must be set before
 * any item with a description is bound.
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
 * 收藏/历史记录 结果适配器
 */
public final class HistoryResultAdapter extends Presenter {

	public boolean stateFlag;
	public ShadowOverlayHelper attachCallback;
	public ItemBridgeAdapterShadowOverlayWrapper rowCallback;
	public boolean compact;
	
	public int columns;
	public boolean titleVisible = true, imageVisible = true;
	public int descResId;
	
	public LayoutInflater inflater;
	public ItemClickListener clickListener;
	public ItemLongClickListener longClickListener;
	public ItemKeyListener keyListener;

	/**
	 * Callbacks are notified in registration order on every click, long press and key-down,
	 * through the shared listener objects below.
	 */
	public ArrayList<OnAdapterItemListener> listeners = new ArrayList<>();

	public HistoryResultAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		columns = 3;
		compact = false;
		clickListener = new ItemClickListener(this);
		longClickListener = new ItemLongClickListener(this);
		keyListener = new ItemKeyListener(this);
	}

	/**
	 * Null and anything already present (compared by equals) are ignored, so registering the same
	 * listener twice still gives one callback per event.
	 */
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
		// The inflated layout must have an ImageView at child 0 and a ViewGroup at child 1,
		// because ItemViewHolder finds its views by index.
		View root = inflater.inflate(R.layout.fav_history_page_result_item_layout, parent, false);
		return new ItemViewHolder(root, this);
	}

	@Override
	public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
		Objects.toString(item);
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// Items must be VodMovie; any other type throws ClassCastException here.
		VodMovie movie = (VodMovie) item;
		Context ctx = viewHolder.view.getContext();

		String title = movie.getTitle();
		viewHolder.titleView.setText(title);

		String exDesc = movie.getExDesc();
		// A null or empty extra description hides the line. Otherwise descResId is used as a
		// format string with exDesc as its argument. It must name a string resource with one
		// placeholder, because its default of 0 is not a valid resource id.
		if(TextUtils.isEmpty(exDesc)) {
			viewHolder.descView.setVisibility(View.GONE);
		}else {
			viewHolder.descView.setText(ctx.getString(descResId, exDesc));
			viewHolder.descView.setVisibility(View.VISIBLE);
		}

		String img = movie.getImg();
		if (!TextUtils.isEmpty(img)) {
			// 相对路径需拼接当前点播服务器地址
			if (!img.startsWith("http")) {
				String curVodHost = HostUtil.Ins().getCurVodHost();
				img = curVodHost + img;
			}
			ImageLoader.load(ctx, img, viewHolder.poster);
		} else {
			// A recycled holder still shows the previous movie's poster, so the empty case must
			// reset it to the default logo.
			viewHolder.poster.setImageResource(R.drawable.vod_logo_default);
		}
	}

	@Override
	public final void onUnbindViewHolder(Presenter.ViewHolder holder) { }

	/**
	 * Hooks the creation step of Leanback's ItemBridgeAdapter so each new item view is handed to
	 * attachCallback, when one is set, for the ShadowOverlayHelper to prepare. The other hooks do
	 * nothing.
	 */
	public static final class ItemAttachListener extends ItemBridgeAdapter {
		public HistoryResultAdapter adapter;
		public ItemAttachListener(HistoryResultAdapter adapter) {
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

	public static final class ItemViewHolder extends Presenter.ViewHolder {
		
		public ImageView poster;
		public TextView titleView, descView;
		
		public ItemViewHolder(View itemView, HistoryResultAdapter adapter) {
			super(itemView);
			// Listeners are attached once, at creation rather than on bind, because the same
			// shared objects serve every recycled card.
			itemView.setOnClickListener(adapter.clickListener);
			itemView.setOnLongClickListener(adapter.longClickListener);
			itemView.setOnKeyListener(adapter.keyListener);

			ViewGroup itemViewAsGroup = (ViewGroup) itemView;
			// Views are found by child index, not by id: the poster at 0, and inside child 1 the
			// description at 0 and the title at 1. Reordering the layout breaks these casts.
			poster = (ImageView) itemViewAsGroup.getChildAt(0);
			ViewGroup infoGroup = (ViewGroup) itemViewAsGroup.getChildAt(1);
			descView = (TextView) infoGroup.getChildAt(0);
			titleView = (TextView) infoGroup.getChildAt(1);
		}
	}
	
	public static final class ItemClickListener implements View.OnClickListener {
		
		public HistoryResultAdapter adapter;
		
		public ItemClickListener(HistoryResultAdapter adapter) {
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

				// The position is read from the RecyclerView parent at click time. If the parent
				// is not a RecyclerView or a listener throws, the exception is swallowed and the
				// remaining listeners are skipped.
				RecyclerView parent = (RecyclerView) item.getParent();
				int position = parent.getChildAdapterPosition(item);
				for(int i = 0; i < size; i++) {
					OnAdapterItemListener listener = listeners.get(i);
					listener.onItemClick(item, position);
				}
			}catch(Exception ignored) {}
		}
	}

	public static final class ItemLongClickListener implements View.OnLongClickListener {

		public HistoryResultAdapter adapter;

		public ItemLongClickListener(HistoryResultAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public final boolean onLongClick(View item) {
			if(adapter != null) {
				try {
					ArrayList<OnAdapterItemListener> listeners = adapter.listeners;
					int size = listeners.size();

					RecyclerView parent = (RecyclerView) item.getParent();
					int position = parent.getChildAdapterPosition(item);
					for(int i = 0; i < size; i++) {
						OnAdapterItemListener listener = listeners.get(i);
						listener.onItemLongClick(item, position);
					}
				}catch(Exception ignored) {}
			}
			// Returning true consumes the long press, so a normal click is not delivered for it as
			// well.
			return true;
		}
	}
	
	public static final class ItemKeyListener implements View.OnKeyListener {
		
		public HistoryResultAdapter adapter;
		
		public ItemKeyListener(HistoryResultAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public final boolean onKey(View item, int keyCode, KeyEvent event) {
			// Only key-down events are forwarded, so each press reaches the listeners once rather
			// than again on key-up.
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
			// Returning false leaves the key unconsumed, so default handling such as D-pad focus
			// movement still runs after the listeners are told.
			return false;
		}
	}
}
