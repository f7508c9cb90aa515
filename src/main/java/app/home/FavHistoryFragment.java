package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.home.presenter.HistoryResultAdapter;
import base.BaseFragment;
import io.reactivex.disposables.Disposable;

import com.timi.tv.s703.cr.R;
import vod.util.FragmentRouter;
import androidx.leanback.system.Settings;
import focus.EdgeKeyHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import tasks.UiTask;
import io.reactivex.Observable;
import util.CacheFileUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * Fragment that displays the collection and history tabs.
 */

public final class FavHistoryFragment extends BaseFragment {
// Adapter holding the movies of the current tab
    public androidx.leanback.widget.ArrayObjectAdapter listAdapter;
// Presenter for the movie items
    public HistoryResultAdapter movieAdapter;
// Grid view displaying movie entries
    public androidx.leanback.widget.VerticalGridView grid;
// Compared with the item position when DOWN is pressed on a grid item
    public int columns;
// Adapter binding helper for the grid view
    public HistoryResultAdapter.ItemAttachListener gridBridge;
// Helper giving feedback when a key press reaches the edge of the grid
    public EdgeKeyHelper pager;
// Last selected grid position per movie id
    public ArrayMap<Integer, Integer> positions = new ArrayMap<>();

    /** Keeps the remembered rows in step with the list: rows from {@code from} on moved by {@code delta}. */
    public final void shiftPositions(int from, int delta) {
        for (int i = 0; i < positions.size(); i++) {
            int pos = positions.valueAt(i);
            if (pos >= from) {
                positions.setValueAt(i, pos + delta);
            }
        }
    }
// Click listener for the tab views
    public FavHistoryFragment.TabClickListener tabClickListener;
// Key listener for the tab views
    public FavHistoryFragment.TabKeyListener tabKeyListener;
// Focus change listener for the tab views
    public FavHistoryFragment.TabFocusListener tabFocusListener;
// The view that receives focus when the page is shown
    public View focusedView;
// Indicates whether the fragment is paused
    public boolean paused;
// The tab labels for the collection and history sections
    public android.widget.TextView collectTab;
    public android.widget.TextView historyTab;
// 0 = none, 1 = history, 2 = collection
    public int tabType;
// Disposables used for managing background tasks
    public Disposable listDisposable, dataDisposable;
// Color used for unselected labels
    public int dimTextColor;
// Color used for the selected tab label
    public int selectedTextColor = -1;
// Listener for grid item events
    public FavHistoryFragment.ItemEventListener itemListener;
// Listener tracking the selected grid item
    public FavHistoryFragment.ScrollListener scrollListener;
// Disposable managing long-press interactions for grid items
    public LambdaObserver longPressDisposable;

    /**
     * Type 1 opens the history tab and 2 the collection tab. Any other value leaves no tab
     * highlighted or focused.
     */
    public FavHistoryFragment(int type) {
        tabType = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        pager = new EdgeKeyHelper(12);
        itemListener = new FavHistoryFragment.ItemEventListener(this);
        movieAdapter = new HistoryResultAdapter(context);
        movieAdapter.addListener(itemListener);
        gridBridge = new HistoryResultAdapter.ItemAttachListener(movieAdapter);
        tabClickListener = new FavHistoryFragment.TabClickListener(this);
        tabKeyListener = new TabKeyListener(this);
        tabFocusListener = new FavHistoryFragment.TabFocusListener(this);
        dimTextColor = getResources().getColor(R.color.fav_history_page_nof_text_color, context.getTheme());
        scrollListener = new FavHistoryFragment.ScrollListener(this);
        // Each new result cancels the previous add task before starting another on the main thread
        // (it changes the grid's adapter), so only the latest result is processed. Errors from that
        // task are ignored.
        setFragmentResultListener("KEY_CALLBACK_FAV_HISTORY", this, new BaseFragment.FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                Objects.toString(result);
                int type = tabType;
                if (dataDisposable != null) {
                    dataDisposable.dispose();
                    dataDisposable = null;
                }
                HistoryFavAddTask task = new HistoryFavAddTask(FavHistoryFragment.this, type, result);
                dataDisposable = Observable.create(task).subscribeOn(AndroidSchedulers.mainThread()).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), new ErrorIgnoreConsumer());
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once, then reused. Tab colours and initial focus
        // below are redone on every call.
        if (rootView == null) {
            rootView = (android.view.ViewGroup) inflater.inflate(R.layout.fav_history_page_layout, container, false);
            historyTab = rootView.findViewById(R.id.fav_history_page_history);
            collectTab = rootView.findViewById(R.id.fav_history_page_collect);
            grid = rootView.findViewById(R.id.fav_history_page_account_recycle);
            historyTab.setOnClickListener(tabClickListener);
            collectTab.setOnClickListener(tabClickListener);
            historyTab.setOnKeyListener(tabKeyListener);
            collectTab.setOnKeyListener(tabKeyListener);
            historyTab.setOnFocusChangeListener(tabFocusListener);
            collectTab.setOnFocusChangeListener(tabFocusListener);
            HistoryResultAdapter adapter = movieAdapter;
            VerticalGridView grid = this.grid;
            androidx.leanback.widget.ItemBridgeAdapter bridge = gridBridge;
            // stateFlag makes this grid setup run once per adapter. The options object is built
            // lazily and reused on later attaches.
            if (!adapter.stateFlag) {
                adapter.stateFlag = true;
                Context context = grid.getContext();
                if (adapter.attachCallback == null) {
                    androidx.leanback.widget.ShadowOverlayHelper.Builder builder = new androidx.leanback.widget.ShadowOverlayHelper.Builder();
                    builder.needsOverlay(adapter.compact);
                    builder.needsRoundedCorner(adapter.titleVisible);
                    builder.needsShadow(adapter.imageVisible);
                    builder.preferZOrder(!androidx.leanback.system.Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(androidx.leanback.widget.ShadowOverlayHelper.Options.DEFAULT);
                    androidx.leanback.widget.ShadowOverlayHelper options = builder.build(context);
                    adapter.attachCallback = options;
                    if (options.needsWrapper()) {
                        adapter.rowCallback = new androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper(options);
                    }
                }
                bridge.setWrapper(adapter.rowCallback);
                adapter.attachCallback.prepareParentForShadow(grid);
                grid.setFocusDrawingOrderEnabled(adapter.attachCallback.getShadowType() != 3);
                androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(bridge, adapter.columns, adapter.compact);
            }
            // The edge checks in ItemEventListener also assume 5 columns, so change them together
            // with this value.
            grid.setNumColumns(5);
            grid.addOnChildViewHolderSelectedListener(scrollListener);
            Resources resources = getResources();
            grid.setVerticalSpacing((int) resources.getDimension(R.dimen.fav_history_page_item_vertical_spacing));
            grid.setAdapter(gridBridge);
        }
        updateTabColors(false);
        // A remembered focus target wins. Otherwise the tab matching tabType is chosen, and type 0
        // requests no focus.
        if (null == focusedView) {
            if (2 == tabType) {
                focusedView = collectTab;
            } else if (1 == tabType) {
                focusedView = historyTab;
            }
        }
        if (null != focusedView) {
            // Posted so that focus is requested after the view has been laid out.
            focusedView.post(new UiTask(this, 13));
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Cancels the tasks first, then cuts every listener's link back to this fragment. Each
     * listener checks for a null fragment, so late callbacks do nothing.
     */
    @Override
    public final void release() {
// Stop tracking the fragment when the view is destroyed
        FragmentRouter.getInstance().remove(this);
// Cancel running tasks
        if (null != dataDisposable) {
            dataDisposable.dispose();
            dataDisposable = null;
        }
        LambdaObserver disposable = longPressDisposable;
        if (disposable != null) {
            disposable.dispose();
            longPressDisposable = null;
        }
// Detach the listeners from this fragment
        if (null != tabClickListener) {
            tabClickListener.fragment = null;
            tabClickListener = null;
        }
        if (null != tabKeyListener) {
            tabKeyListener.fragment = null;
            tabKeyListener = null;
        }
        if (null != tabFocusListener) {
            tabFocusListener.fragment = null;
            tabFocusListener = null;
        }
// Remove scroll listener
        if (null != scrollListener) {
            scrollListener.fragment = null;
            scrollListener = null;
        }
        // movieAdapter is null from here on, so A must run again before B can set up the grid.
        HistoryResultAdapter hAdapter = movieAdapter;
        if (null != hAdapter) {
            hAdapter.listeners.clear();
            hAdapter.listeners = null;
            hAdapter.clickListener.adapter = null;
            hAdapter.clickListener = null;
            hAdapter.keyListener.adapter = null;
            hAdapter.keyListener = null;
            hAdapter.longClickListener.adapter = null;
            hAdapter.longClickListener = null;
            movieAdapter = null;
        }
        if (null != itemListener) {
            itemListener.fragment = null;
            itemListener = null;
        }
    }

/**
     * Stops the edge feedback, marks the fragment paused and cancels list loading.
     */
    @Override
    public final void leave() {
        pager.stop();
        pager.release();
        paused = true;
        if (null != listDisposable) {
            listDisposable.dispose();
            listDisposable = null;
        }
    }

/**
     * Refresh the tab highlight colors.
     *
     * @param selected whether the current tab is selected
     */
    public final void updateTabColors(boolean selected) {
// show selected status
        switch (tabType) {
            case 0:
                break;
            case 1:
                historyTab.setTextColor(selected ? selectedTextColor : dimTextColor);
                break;
            case 2:
                collectTab.setTextColor(selected ? selectedTextColor : dimTextColor);
                break;
        }
    }

    /**
     * A running load is cancelled first, so quick tab switches never bind a stale list. The work
     * runs on the computation workers, and the result is delivered on the main thread because it
     * touches the grid adapter.
     */
    public static void loadMovies(FavHistoryFragment f, int type) {
        if (null != f.listDisposable) {
            f.listDisposable.dispose();
            f.listDisposable = null;
        }
        FavHistoryLoader loader = new FavHistoryLoader(f, type);
        f.listDisposable = Observable.create(loader)
                .subscribeOn(Schedulers.computation()) // load in the background
                .observeOn(AndroidSchedulers.mainThread()) // deliver on the main thread
                .subscribe(new AdapterBinder(f), new ErrorIgnoreConsumer());
    }

    public static FavHistoryFragment newCollectInstance() {
        return new FavHistoryFragment(2);
    }

    public static FavHistoryFragment newHistoryInstance() {
        return new FavHistoryFragment(1);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

/**
     * Update tab highlight colors when focus changes.
     */
    public static final class TabFocusListener implements android.view.View.OnFocusChangeListener {
        public FavHistoryFragment fragment;

        public TabFocusListener(FavHistoryFragment f) {
            fragment = f;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters, and it loads that tab's list (the load sets tabType).
            if (null != fragment && !fragment.paused) {
                int id = v.getId();
                if (hasFocus) {
// select current tab and load its data
                    fragment.focusedView = v;
                    ((TextView) v).setTextColor(fragment.selectedTextColor);
                    if (R.id.fav_history_page_history == id) {
                        loadMovies(fragment, 1);
                    } else if (R.id.fav_history_page_collect == id) {
                        loadMovies(fragment, 2);
                    }
                }
            }
        }
    }

/**
     * Clear tab highlights when navigation leaves the tab area.
     */
    public static final class TabKeyListener implements android.view.View.OnKeyListener {
        public FavHistoryFragment fragment;

        public TabKeyListener(FavHistoryFragment f) {
            fragment = f;
        }

        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            // Returns false so the key event still moves focus after the colours are reset.
            if (null != fragment && event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                fragment.updateTabColors(false);
            }
            return false;
        }
    }

/**
     * Handles click, key and long-press events on grid items.
     */

    public static final class ItemEventListener implements com.rendara.listeners.OnAdapterItemListener {
        public FavHistoryFragment fragment;
        public ItemEventListener(FavHistoryFragment f) {
            fragment = f;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (null == fragment) return;
            if (null != fragment.listAdapter) {
// Retrieve VodMovie from the data adapter and start details fragment
                com.prinolix.db.datas.VodMovie movie = (com.prinolix.db.datas.VodMovie) fragment.listAdapter.get(position);
                // The hosting activity must be a BaseActivity, or this cast throws.
                com.renbevia.BaseActivity activity = (com.renbevia.BaseActivity) fragment.getActivity();
                activity.changeFragmentAnim(new app.home.MovieDetailsFragment(movie));
            }
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, android.view.KeyEvent event, int position) {
            if (null == fragment) return;
// Handle arrow key presses to move focus between tabs or grid items
            switch (keyCode) {
                case android.view.KeyEvent.KEYCODE_DPAD_UP: {
                    // Only the first position gives top-edge feedback.
                    if (position <= 0) {
                        fragment.pager.onVerticalEdge(view);
                    }
                    break;
                }
                case android.view.KeyEvent.KEYCODE_DPAD_DOWN: {
                    // columns starts at 0, so until it is set, every position gives bottom-edge
                    // feedback.
                    if (fragment.columns <= position) {
                        fragment.pager.onVerticalEdge(view);
                    }
                    break;
                }
                case android.view.KeyEvent.KEYCODE_DPAD_LEFT: {
                    // First column, for example positions 0, 5 and 10. Focus goes back to the
                    // current tab.
                    if (position % 5 == 0) {
                        if (2 == fragment.tabType) {
                            fragment.collectTab.requestFocus();
                        } else if (1 == fragment.tabType) {
                            fragment.historyTab.requestFocus();
                        }
                    }
                    break;
                }
                case android.view.KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Last column, for example positions 4, 9 and 14.
                    if ((position + 1) % 5 == 0) {
                        fragment.pager.onHorizontalEdge(view);
                    }
                    break;
                }
            }
        }

        @Override
        public void onItemSelected(View view, int position) {
        }

        @Override
        public void onItemLongClick(View view, int position) {
            if (null == fragment) return;
            com.prinolix.db.datas.VodMovie movie = (com.prinolix.db.datas.VodMovie) fragment.listAdapter.get(position);
            int type = fragment.tabType;
// Cancel any previous long press task
            LambdaObserver disposable = fragment.longPressDisposable;
            // Any delete task still running is disposed, so only one runs at a time.
            if (disposable != null) {
                disposable.dispose();
                fragment.longPressDisposable = null;
            }
            FavHistoryDeleteTask task = new FavHistoryDeleteTask(fragment, type, position, movie);
            fragment.longPressDisposable = (LambdaObserver) Observable.create(task).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    public static final class TabClickListener implements View.OnClickListener {
        public FavHistoryFragment fragment;

        public TabClickListener(FavHistoryFragment f) {
            fragment = f;
        }

        @Override
        public void onClick(View v) {
            if (null == fragment) return;
            int id = v.getId();
            // The shown tab is dimmed and the clicked one highlighted; the load switches tabType.
            fragment.updateTabColors(false);
            ((TextView) v).setTextColor(fragment.selectedTextColor);
// switch to the clicked tab and load its movies
            if (R.id.fav_history_page_history == id) {
                loadMovies(fragment, 1);
            } else if (R.id.fav_history_page_collect == id) {
                loadMovies(fragment, 2);
            }
        }
    }

/**
     * Track the last selected position in the grid view.
     */
    public static final class ScrollListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public FavHistoryFragment fragment;
        public ScrollListener(FavHistoryFragment f) {
            fragment = f;
        }

        @Override
        public void onChildViewHolderSelected(androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.ViewHolder view, int position, int subposition) {
            if (null == fragment) return;
            androidx.leanback.widget.ArrayObjectAdapter adapter = fragment.listAdapter;
// ensure adapter valid
            if (null != adapter) {
                adapter.size();
                try {
                    if (position < fragment.listAdapter.size()) {
                        Object item = fragment.listAdapter.get(position);
                        com.prinolix.db.datas.VodMovie movie = (com.prinolix.db.datas.VodMovie) item;
                        // Keeps the last selected position for each movie id and makes the grid
                        // the focus target to restore.
                        fragment.positions.put(movie.getVodId(), position);
                        fragment.focusedView = fragment.grid;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
