/*
 * Drives a TV search page: an on-screen keyboard grid of six columns appends characters to a text
 * field, and every text change cancels any running query and starts a new one through loadResults.
 * Results fill a four-column grid; pressing down near the last loaded row requests the next page,
 * and selecting a result cross-fades the page background toward a palette taken from its poster.
 * Listeners reach the page through their owner fields, and release() disposes the subscriptions
 * and nulls those fields so late callbacks return early. Adapters and listeners are built in
 * onCreate and wired to views in onCreateView.
 */
package app.home;

import io.reactivex.internal.functions.Functions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.presenter.KeywordAdapter;
import app.home.presenter.SearchResultAdapter;
import app.live.listeners.LiveDataLoader;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;

import base.BaseFragment;
import tasks.UiTask;
import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import androidx.leanback.system.Settings;
import app.live.ui2.TransitionRunnable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchFragment extends BaseFragment {
    public static final int START_INDEX = 0;
    /**
     * Subscription started once in onCreateView; while it is non-null a rebuilt view does not
     * start it again. Disposed and nulled in release().
     */
    public Disposable pageDisposable;
    public EditText searchText;
    public RelativeLayout clearLayout, backLayout, spaceLayout;
    public LinearLayout inputTypeLayout;
    public VerticalGridView keyGrid, resultGrid;
    public LVCircularRing loadingView;
    public KeywordAdapter keyAdapter;
    public androidx.leanback.widget.ItemBridgeAdapter keyRowAdapter;
    public KeywordItemListener itemListener;
    public ButtonClickListener clickListener;
    public SearchTextWatcher textWatcher;
    public TextView pinyinLabel, zyLabel;
    public androidx.leanback.widget.ArrayObjectAdapter pinyinRow, zyRow;

    public SearchResultAdapter resultHelper;
    public SearchResultAdapter.ResultAttachListener resultWrapper;

    public androidx.leanback.widget.ArrayObjectAdapter resultAdapter;
    /**
     * Read on D-pad down: when it minus the focused result's row is at most 1, the next page is
     * requested.
     */
    public AtomicInteger pageCount = new AtomicInteger(0);

    /**
     * The running result query; null or disposed means no query is in flight, which is also the
     * condition for loading another page.
     */
    public LambdaObserver loadDisposable;
    /**
     * pageNo starts at 1 and resultCount is used as the last allowed page number when paging.
     */
    public MovieScanConfig searchParams;

    public ArrayMap<String, String> tagMap = new ArrayMap<>();
    public VodTagHelper tagHelper;
    /**
     * Flipped by the input-type button; true shows pinyinRow on the keyboard, false shows zyRow.
     */
    public boolean pinyinMode = true;

    /**
     * Where focus returns when the view is recreated: the last keyboard key clicked, or the result
     * grid after a result is opened. Cleared by refreshResults.
     */
    public View focusedView;
    public GradientDrawable defaultBackground;
    /**
     * Glide target for the poster currently being loaded; cleared before each new load and in
     * release so an older poster cannot replace the background of a newer selection.
     */
    public GradientPaletteTarget posterTarget;
    public BackgroundSelectListener selectListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Builds adapters, listeners and query parameters before any view exists, so onCreateView
        // only has to attach them.
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        keyAdapter = new KeywordAdapter(ctx);
        keyRowAdapter = new androidx.leanback.widget.ItemBridgeAdapter();
        resultHelper = new SearchResultAdapter(ctx);
        resultWrapper = new SearchResultAdapter.ResultAttachListener(resultHelper);
        itemListener = new KeywordItemListener(this);
        keyAdapter.addListener(itemListener);
        resultHelper.addListener(new ResultItemListener(this));
        clickListener = new ButtonClickListener(this);

        searchParams = new MovieScanConfig();
        searchParams.reset();
        searchParams.uiPage = "SearchPage";
        searchParams.method = "1-1-33";
        // Page size comes from a resource integer, so it can differ per screen configuration.
        searchParams.pageSize = getResources().getInteger(R.integer.search_video_item_count_in_page);
        searchParams.statusFlag = searchParams.statusFlag = true;
        searchParams.pageNo = 1;
        textWatcher = new SearchTextWatcher(this);
        tagHelper = new VodTagHelper();
        selectListener = new BackgroundSelectListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once; later calls reuse rootView with all
        // listeners already attached.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.search_page_layout, container, false);
            searchText = rootView.findViewById(R.id.search_page_layout_search_text);
            clearLayout = rootView.findViewById(R.id.search_page_layout_new_search_clear);
            backLayout = rootView.findViewById(R.id.search_page_layout_new_search_back);
            keyGrid = rootView.findViewById(R.id.search_page_layout_search_list);
            spaceLayout = rootView.findViewById(R.id.search_page_layout_new_search_space);
            resultGrid = rootView.findViewById(R.id.search_page_layout_search_result);
            loadingView = rootView.findViewById(R.id.search_page_layout_loading_more);
            inputTypeLayout = rootView.findViewById(R.id.search_page_layout_new_input_type_v);
            pinyinLabel = rootView.findViewById(R.id.search_page_layout_new_py_v);
            zyLabel = rootView.findViewById(R.id.search_page_layout_new_zy_v);
            Resources res = getResources();
            loadingView.setViewColor(res.getColor(R.color.movies_page_kind_item_f_text_color));
            clearLayout.setOnClickListener(clickListener);
            backLayout.setOnClickListener(clickListener);
            spaceLayout.setOnClickListener(clickListener);
            inputTypeLayout.setOnClickListener(clickListener);
            // One-time setup of the shadow/focus overlay for the result grid
            SearchResultAdapter helper = resultHelper;
            VerticalGridView grid = resultGrid;
            androidx.leanback.widget.ItemBridgeAdapter wrapper = resultWrapper;
            // stateFlag makes the shadow and focus-overlay setup run at most once per helper.
            if (!helper.stateFlag) {
                helper.stateFlag = true;
                Context context = grid.getContext();
                if (helper.attachCallback == null) {
                    // Overlay, rounded corners and shadow follow the helper's compact,
                    // titleVisible and imageVisible flags; z-order shadows are preferred unless
                    // the system setting prefers static shadows.
                    androidx.leanback.widget.ShadowOverlayHelper.Builder builder = new androidx.leanback.widget.ShadowOverlayHelper.Builder();
                    builder.needsOverlay(helper.compact);
                    builder.needsRoundedCorner(helper.titleVisible);
                    builder.needsShadow(helper.imageVisible);
                    builder.preferZOrder(!androidx.leanback.system.Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(androidx.leanback.widget.ShadowOverlayHelper.Options.DEFAULT);
                    androidx.leanback.widget.ShadowOverlayHelper overlay = builder.build(context);
                    helper.attachCallback = overlay;
                    // A wrapper is created only when the overlay needs item views wrapped;
                    // otherwise rowCallback is passed to setWrapper unchanged.
                    if (overlay.needsWrapper()) {
                        helper.rowCallback = new androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper(overlay);
                    }
                }
                wrapper.setWrapper(helper.rowCallback);
                // Prepared before the adapter is set below, so the grid is ready for shadows
                // before items bind.
                helper.attachCallback.prepareParentForShadow(grid);
                // Focus drawing order is turned on for every shadow type except 3.
                grid.setFocusDrawingOrderEnabled(helper.attachCallback.getShadowType() != 3);
                androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(wrapper, helper.columns, helper.compact);
            }
            resultGrid.setAdapter(resultWrapper);
            // The 4 result columns must match the position / 4 row computation in
            // ResultItemListener.onItemKeyCode, or paging triggers on the wrong row.
            keyGrid.setNumColumns(6);
            resultGrid.setNumColumns(4);
            keyGrid.setVerticalSpacing((int) res.getDimension(
                    R.dimen.search_page_key_item_vertical_spacing));
            resultGrid.setVerticalSpacing((int) res.getDimension(
                    R.dimen.search_page_result_item_vertical_spacing));
            resultGrid.addOnChildViewHolderSelectedListener(selectListener);
            // From here on, every edit, including keyboard clicks, backspace and clears, triggers
            // loadResults.
            searchText.addTextChangedListener(textWatcher);
            keyGrid.setAdapter(keyRowAdapter);
            rootView.setBackground(AppMain.getDefGradientBg(102));
        }
        Objects.toString(pageDisposable);
        if (pageDisposable == null) {
            // Runs on the io scheduler and delivers on the main thread; errors go to
            // LiveDataLoader.INDEX_HANDLER.
            Observable keySource = Observable.create(new PinyinLoadHandler(this, 2));
            pageDisposable = keySource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PinyinLoadHandler(this, 3), LiveDataLoader.INDEX_HANDLER);
        }

        Objects.toString(focusedView);
        if(focusedView != null) {
            // Posted so the restore runs after the new view has been laid out.
            focusedView.post(new UiTask(this, 22));
        }
        return rootView;
    }

    @Override
    public final void release() {
        if (posterTarget != null) {
            com.bumptech.glide.Glide.with(this).clear(posterTarget);
            posterTarget = null;
        }
        FragmentRouter.getInstance().remove(this);
        if (pageDisposable != null) {
            pageDisposable.dispose();
            pageDisposable = null;
        }
        cancelLoad();
        if (textWatcher != null) {
            textWatcher.owner = null;
            textWatcher = null;
        }
        if (clickListener != null) {
            clickListener.owner = null;
            clickListener = null;
        }
        if (itemListener != null) {
            itemListener.owner = null;
            itemListener = null;
        }
        if (keyAdapter != null) {
            keyAdapter.listeners.clear();
            keyAdapter.listeners = null;
            // The keyword adapter's click, key and focus listeners each hold an adapter reference;
            // the result adapter below has only click and key listeners to unhook.
            keyAdapter.clickListener.adapter = null;
            keyAdapter.clickListener = null;
            keyAdapter.keyListener.adapter = null;
            keyAdapter.keyListener = null;
            keyAdapter.focusListener.adapter = null;
            keyAdapter.focusListener = null;
            keyAdapter = null;
        }
        if (resultHelper != null) {
            resultHelper.listeners.clear();
            resultHelper.listeners = null;
            resultHelper.clickListener.adapter = null;
            resultHelper.clickListener = null;
            resultHelper.keyListener.adapter = null;
            resultHelper.keyListener = null;
            resultHelper = null;
        }
    }

    /** A search ended or was cleared: the ring stops and no result keeps the focus for a return. */
    public final void refreshResults() {
        hideLoading();
        focusedView = null;
    }

    public final void hideLoading() {
        // Only acts while the ring is visible, so repeated calls are harmless; it undoes the
        // startAnim done in loadResults.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.stopAnim();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the keyboard rows and the label highlight. Clearing the text then goes through the
     * text watcher, which starts a fresh query unless the page is inactive.
     */
    public final void switchInputMode(boolean py) {
        if (py) {
            pinyinLabel.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
            keyRowAdapter.setAdapter(pinyinRow);
            zyLabel.setBackgroundResource(0);
        } else {
            zyLabel.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
            keyRowAdapter.setAdapter(zyRow);
            pinyinLabel.setBackgroundResource(0);
        }
        searchText.setText("");
    }

    /**
     * Disposing stops delivery of the old query's results, so a slow earlier query cannot
     * overwrite a newer one.
     */
    public final void cancelLoad() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    // Lifecycle callback that only marks the super call as done
    @Override
    public final void onPause() {
        super.onPause();
    }

    // Lifecycle callback that only marks the super call as done
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void leave() {
        hideLoading();
    }

    public static final class KeywordItemListener implements OnAdapterItemListener {
        public SearchFragment owner;

        public KeywordItemListener(SearchFragment o) {
            owner = o;
        }

        @Override
        public final void onItemClick(View item, int position) {
            if (owner == null) {
                return;
            }
            owner.focusedView = item;
            owner.searchText.append((CharSequence) item.getTag());
        }

        @Override
        public final void onItemLongClick(View item, int position) {
        }

        @Override
        public final void onItemKeyCode(View item, int keyCode, KeyEvent event, int position) {

        }

        @Override
        public final void onItemSelected(View item, int position) {
        }
    }

    public static final class ButtonClickListener implements View.OnClickListener {
        public SearchFragment owner;

        public ButtonClickListener(SearchFragment o) {
            owner = o;
        }

        @Override
        public final void onClick(View v) {
            if (owner == null) {
                return;
            }
            // Each edit below changes the text and so runs a new search through the watcher.
            int id = v.getId();
            if (R.id.search_page_layout_new_search_clear == id) {
                owner.searchText.getText().clear();
            } else if (R.id.search_page_layout_new_search_back == id) {
                Editable editable = owner.searchText.getText();
                int length = editable.length();
                // Backspace on empty text does nothing; "abc" becomes "ab".
                if (length > 0) {
                    editable.delete(length - 1, length);
                }
            } else if (R.id.search_page_layout_new_search_space == id) {
                owner.searchText.append(" ");
            } else if (owner.inputTypeLayout == v) {
                owner.pinyinMode = !owner.pinyinMode;
                owner.switchInputMode(owner.pinyinMode);
            }
        }
    }

    public static final class SearchTextWatcher implements TextWatcher {
        public SearchFragment owner;

        public SearchTextWatcher(SearchFragment o) {
            owner = o;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            Objects.toString(s);
            // Skipped after release (owner null) or while the page is inactive; otherwise it
            // starts a fresh, non-appending query.
            if (owner != null && !owner.inactive) {
                loadResults(owner, false);
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

    public static final class BackgroundSelectListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public SearchFragment owner;

        public BackgroundSelectListener(SearchFragment o) {
            owner = o;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView p, RecyclerView.ViewHolder vh, int pos, int sub) {
            // Guards against stale positions after the adapter shrinks, and ignores items that are
            // not movies.
            if (owner == null || pos < 0 || pos >= owner.resultAdapter.size()) {
                return;
            }
            Object item = owner.resultAdapter.get(pos);
            if (!(item instanceof VodMovie)) {
                return;
            }
            VodMovie movie = (VodMovie) item;
            SearchFragment page = owner;
            Context ctx = page.getContext();
            if (ctx != null && page.rootView != null) {
                // The current background is where the fade starts; with none, a transparent
                // ColorDrawable is used.
                Drawable normalBg = page.rootView.getBackground();
                if (normalBg == null) {
                    normalBg = new ColorDrawable(0);
                }
                if (page.posterTarget != null) {
                    com.bumptech.glide.Glide.with(page).clear(page.posterTarget);
                    page.posterTarget = null;
                }
                if (movie != null && !TextUtils.isEmpty(movie.getImg())) {
                    String posterUrl = movie.getImg();
                    // Relative image paths get the current VOD host prefixed, so "/img/a.jpg"
                    // becomes host + "/img/a.jpg"; paths starting with "http" are used as given.
                    if (!posterUrl.startsWith("http")) {
                        posterUrl = HostUtil.Ins().getCurVodHost() + posterUrl;
                    }
                    page.posterTarget = new GradientPaletteTarget(page, normalBg);
                    com.bumptech.glide.RequestBuilder<Bitmap> r = com.bumptech.glide.Glide.with(ctx).asBitmap().load(posterUrl);
                    r.into(page.posterTarget);
                } else {
                    if (page.defaultBackground == null) {
                        page.defaultBackground = AppMain.getDefGradientBg(102);
                    }
                    // newDrawable() gives each fade its own drawable built from the cached
                    // gradient's constant state.
                    page.crossFadeBackground(normalBg, page.defaultBackground.getConstantState().newDrawable());
                }
            }
        }
    }

    public static final class ResultItemListener implements OnAdapterItemListener {
        public SearchFragment owner;

        public ResultItemListener(SearchFragment o) {
            owner = o;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (owner == null) {
                return;
            }
            // Remembering the grid lets onCreateView restore focus there when the user comes back
            // from details.
            owner.focusedView = owner.resultGrid;
            VodMovie movie = (VodMovie) owner.resultAdapter.get(position);
            ((BaseActivity) owner.getActivity()).changeFragmentAnim(new MovieDetailsFragment(movie));
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemKeyCode(View item, int keyCode, KeyEvent event, int position) {
            if (owner == null) {
                return;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                LambdaObserver disposable = owner.loadDisposable;
                // Paging is allowed only when no query is running, so repeated down presses do not
                // stack page requests.
                boolean canDown = ((disposable == null || disposable.isDisposed()));
                if (canDown) {
                    // With 4 columns, position 9 is row 2. If pageCount is 3, 3 - 2 = 1 ≤ 1, so
                    // page pageNo + 1 is loaded as long as it does not exceed resultCount.
                    int currentRow = position / 4;
                    SearchFragment o = owner;
                    int currentPage = o.searchParams.pageNo;
                    int lastPage = o.searchParams.resultCount;
                    Objects.toString(o.pageCount);
                    if (owner.pageCount.get() - currentRow <= 1) {
                        int nextPage = currentPage + 1;
                        if (nextPage <= owner.searchParams.resultCount) {
                            owner.searchParams.pageNo = nextPage;
                            loadResults(owner, true);
                        }
                    }
                }
            }
        }

        @Override
        public final void onItemSelected(View item, int position) {
        }
    }

    public static void loadResults(SearchFragment o, boolean append) {
        // Any running query is cancelled first, so only the newest text or page request can
        // deliver.
        o.cancelLoad();
        if (o.loadingView.getVisibility() != View.VISIBLE) {
            o.loadingView.setVisibility(View.VISIBLE);
            o.loadingView.startAnim();
        }
        // Perform query
        Observable queryTask = Observable.create(new TextSearchHandler(o, append))
                .flatMap(new MovieScanFunction(o));
        PageCountMapper countMapper = new PageCountMapper(o);
        queryTask = queryTask.map(countMapper)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        TextSearchHandler handler = new TextSearchHandler(o, append);
        PinyinLoadHandler itemHandler = new PinyinLoadHandler(o, 0);
        PinyinLoadHandler finalListener = new PinyinLoadHandler(o, 1);
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order: results
        // go to a second TextSearchHandler, errors to PinyinLoadHandler kind 0, completion to kind
        // 1.
        LambdaObserver observer = new LambdaObserver<>(handler, itemHandler, finalListener, Functions.emptyConsumer());
        queryTask.subscribe(observer);
        // Stored so cancelLoad and the paging check in onItemKeyCode can see the running query.
        o.loadDisposable = observer;
    }

    public final void crossFadeBackground(Drawable from, Drawable to) {
        // Does nothing once the view is gone.
        if (rootView == null) {
            return;
        }
        final TransitionDrawable dd = new TransitionDrawable(new Drawable[]{from, to});
        dd.setCrossFadeEnabled(true);
        rootView.setBackground(dd);
        dd.startTransition(300);
        // The delay equals the 300 ms transition, so the runnable runs once the fade has finished.
        rootView.postDelayed(new TransitionRunnable(this, dd, to, 3), 300);
    }
}
