/*
 * Shows voice-search results for a keyword in a five-column vertical grid, with a row of kind
 * filter buttons above it. loadMovies cancels any running load, shows the loading ring and builds
 * an RxJava chain: a MovieListLoader source emits the MovieScanConfig, MovieTagHelper.scanMovies
 * fetches a page, and another MovieListLoader receives the results on the main thread, with errors
 * sent to CallbackDispatcher. showKindMovies filters the fetched movies list by the chosen kind
 * into gridAdapter and resets the counters. Selecting an item loads its poster through
 * PaletteBgTarget to recolour the background and updates the position counter, while D-pad down on
 * the last row asks for the next page.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import startup.AppConfig;
import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;
import vod.userdata.MovieTagHelper;
import focus.EdgeKeyHelper;
import app.home.presenter.VoiceResultAdapter;
import clicks.KindClickListener;
import util.CacheFileUtils;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.datas.VodMovie;
import app.live.ui2.TransitionRunnable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VoiceResultFragment extends BaseFragment {
    /**
     * Handles the D-pad reaching the grid's outer edges; the meaning of its constructor argument
     * is not shown here.
     */
    public EdgeKeyHelper edgeHelper;
    public KindClickListener clickListener;
    public VoiceResultAdapter gridPresenter;
    public VoiceResultAdapter.VoiceAnimationCallback gridBridge;
    public ArrayObjectAdapter gridAdapter;

    /**
     * Set to the grid when an item opens its details page; the next onCreateView posts a focus
     * request for it.
     */
    public View lastFocusedView;

    public AtomicReference<String> keyword;


    /**
     * Number of 5-item rows in the filtered list, rounded up; D-pad down compares it with the
     * focused row to decide when to fetch more.
     */
    public AtomicInteger pageCount = new AtomicInteger(0);

    /**
     * Size of the filtered list shown in the grid, used as the denominator of the position
     * counter.
     */
    public int movieCount = 0;

    /**
     * Index of the filter child that is selected; it is reset to 0 on a fresh load and receives
     * focus when D-pad up leaves the top row.
     */
    public int selectedKind = 0;


    /**
     * Non-null and not disposed while a load is running, which D-pad down checks so that page
     * loads never overlap.
     */
    public io.reactivex.disposables.Disposable loadDisposable;


    /**
     * Query state for scanMovies; pageNo is advanced when paging, and resultCount is treated as
     * the last page number.
     */
    public MovieScanConfig searchParams;

    public static final int ZERO = 0;

    public String[] kindIds, kindNames;


    /**
     * Full fetched result list; showKindMovies copies from it and never changes it.
     */
    public ArrayList<VodMovie> movies;

    /**
     * Only cleared in onStart; no reload is triggered from it in this class.
     */
    public boolean needsReload;



    public GridSelectListener selectListener;




    public VerticalGridView gridView;
    public LinearLayout filterLayout;

    public TextView resultTitle, countText;
    public LVCircularRing loadingRing;
    public KeyNavListener keyListener;

    /**
     * The pending Glide target, kept so that selecting another item can cancel it before it
     * delivers a stale palette.
     */
    public PaletteBgTarget bgTarget;
    /**
     * Default gradient built once and copied through its ConstantState for each use, so the shared
     * instance is never handed to a view.
     */
    public GradientDrawable bgGradient;


    public VoiceResultFragment(String kw, boolean isRefresh){
        this.movies = new ArrayList<>();
        this.keyword = new AtomicReference<>();
        this.keyword.set(kw);
        needsReload = isRefresh;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        // reset() runs first so that the fields set below override its defaults.
        this.searchParams = new MovieScanConfig();
        this.searchParams.reset();
        this.searchParams.uiPage = "VoiceResultPageEx";
        this.searchParams.method = "1-1-33";
        // pageSize comes from a resource, so the number of items fetched per page can vary by
        // device configuration.
        this.searchParams.pageSize = this.getResources().getInteger(R.integer.search_video_item_count_in_page);
        this.searchParams.statusFlag = true;
        this.searchParams.statusFlag = true;
        this.searchParams.scanType = 1;
        this.searchParams.sortType = 2;

        this.edgeHelper = new EdgeKeyHelper(12);
        this.gridPresenter = new VoiceResultAdapter(context);

        this.gridAdapter = new ArrayObjectAdapter(this.gridPresenter);
        // The bridge adapter wraps gridAdapter, so it must be set before the bridge is attached to
        // the grid.
        this.gridBridge = new VoiceResultAdapter.VoiceAnimationCallback(this.gridPresenter);
        this.gridBridge.setAdapter(gridAdapter);
        // Clicks and key events on grid items reach the fragment through this listener.
        this.gridPresenter.addListener(new GridItemListener(this));
        this.selectListener = new GridSelectListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view hierarchy is built once and reused, so returning from a details page keeps the
        // grid, filters and loaded movies.
        if (this.rootView == null) {
            // 加载视图
            this.rootView = (ViewGroup) inflater.inflate(R.layout.voice_result_page_ex_layout, container, false);
            this.rootView.setBackground(AppMain.getDefGradientBg(102));

            this.gridView = this.rootView.findViewById(R.id.voice_result_page_ex_lean_video_list_v);

            this.loadingRing = this.rootView.findViewById(R.id.voice_result_page_ex_class_spin_v);
            this.resultTitle = this.rootView.findViewById(R.id.voice_result_page_ex_screen_results_v);
            this.countText = this.rootView.findViewById(R.id.voice_result_page_ex_video_num_v);

            this.filterLayout = (LinearLayout) rootView.findViewById(R.id.voice_result_page_ex_filter_ll);


            Resources resources = this.getResources();
            this.kindIds = resources.getStringArray(R.array.kind_type_id_arr);
            this.kindNames = resources.getStringArray(R.array.kind_name_arr);
            this.clickListener = new KindClickListener(this, 3);
            this.keyListener = new KeyNavListener(this, 0);


            this.loadingRing.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));

            this.gridView.setNumColumns(5);
            int vertSpace = (int) resources.getDimension(R.dimen.movies_page_video_item_vertical_spacing);
            this.gridView.setVerticalSpacing(vertSpace);

            // 首次绑定时为网格配置阴影与焦点高亮效果
            VoiceResultAdapter presenter = this.gridPresenter;
            VerticalGridView grid = this.gridView;
            ItemBridgeAdapter bridge = this.gridBridge;
            // The focusable flag makes this shadow and focus-highlight setup run only once per
            // presenter.
            if (!presenter.focusable) {
                presenter.focusable = true;
                Context context = grid.getContext();
                if (presenter.viewCallback == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(presenter.expanded);
                    builder.needsRoundedCorner(presenter.focusEnabled);
                    builder.needsShadow(presenter.clickable);
                    builder.preferZOrder(!androidx.leanback.system.Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper helper = builder.build(context);
                    presenter.viewCallback = helper;
                    // Items are wrapped for shadows only when the helper says a wrapper is needed;
                    // otherwise selector is left as it was.
                    if (helper.needsWrapper()) {
                        presenter.selector = new ItemBridgeAdapterShadowOverlayWrapper(helper);
                    }
                }
                bridge.setWrapper(presenter.selector);
                presenter.viewCallback.prepareParentForShadow(grid);
                grid.setFocusDrawingOrderEnabled(presenter.viewCallback.getShadowType() != 3);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(bridge, presenter.columnCount,
                        presenter.expanded);
            }

            gridView.addOnChildViewHolderSelectedListener(this.selectListener);
        }
        // A first load happens only when the grid has no items, so a reused view does not fetch
        // again.
        if (this.gridBridge.getItemCount() <= 0)
            this.loadMovies(true);
        Objects.toString(lastFocusedView);
        // The post lets the focus request run after the grid has been laid out.
        if (lastFocusedView != null)
            // 焦点多延迟一会再获取
            lastFocusedView.post(new FocusRunnable(this, 0));

        return this.rootView;
    }

    @Override
    public final void onStart() {
        // Both branches only clear needsReload; no load is started here.
        if (this.pageVisible || needsReload) {
            needsReload = false;
        }
        super.onStart();
    }

    @Override
    public final void release() {

        // Unregisters the fragment from the router and disposes any load still running.
        FragmentRouter.getInstance().remove(this);
        this.cancelLoad();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void leave() {}

    /**
     * Each filter button carries its kind id as a tag, which showKindMovies reads back later.
     */
    public final void addFilterItem(LayoutInflater lif, CharSequence name, int id) {
        TextView view = (TextView) lif.inflate(R.layout.voice_kind_filter_presenter_item, this.filterLayout, false);
        view.setText(name);
        view.setTag(Integer.valueOf(id));
        view.setOnClickListener(this.clickListener);
        view.setOnKeyListener(this.keyListener);

        final LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Every button gets a 20dp left margin, including the first one.
        lay.leftMargin = CacheFileUtils.dp(20F);
        view.setLayoutParams(lay);
        this.filterLayout.addView(view);
    }

    public final void showKindMovies(final int index) {
        // An index outside the filter row is ignored, leaving the grid unchanged.
        if (index < 0 || index >= this.filterLayout.getChildCount()){
            return;
        }
        final View selView = filterLayout.getChildAt(index);
        int kindId;
        // The tag is used as an int when it is an Integer and parsed from its text otherwise; text
        // that is not a number throws NumberFormatException.
        Object tag = selView.getTag();
        if (tag instanceof Integer)
            kindId = (int)tag;
        else kindId = Integer.parseInt(tag.toString());

        ArrayList<VodMovie> gridData = new ArrayList<>();
        // Kind id -1 shows every movie; any other id keeps movies whose getTypeId() equals the id
        // written as a string.
        if (kindId == -1)
            gridData.addAll(movies);
        else {
            String typeId = String.valueOf(kindId);
            for (VodMovie movie : movies)
                if (typeId.equals(movie.getTypeId()))
                    gridData.add(movie);
        }
        int cols = 5;

        gridAdapter.clear();
        gridAdapter.addAll(0, gridData);
        // The bridge is attached again because a fresh load in loadMovies detaches it.
        this.gridView.setAdapter(this.gridBridge);


        // Rows are rounded up: 12 movies give 12/5=2, the remainder adds one, so pageCount is 3.
        this.pageCount.set(gridData.size() / cols);
        if (gridData.size() % cols != 0)
            this.pageCount.incrementAndGet();

        this.movieCount = gridData.size();

        // The counter starts at the first item, e.g. "1/12", because focus is expected to be on
        // position 0 after a refill.
        if (movieCount > 0) {
            StringBuilder sb = new StringBuilder().append(1).append("/").append(movieCount);
            String text = String.valueOf(sb);
            this.countText.setText(text);
        } else {
            this.countText.setText("0/0");
        }
    }

    /** No result for the keyword: the grid and the filters are emptied and the counter shows 0/0. */
    public final void showEmptyResult() {
        // Each view is null-checked, so this also works before onCreateView has created them.
        if (this.gridAdapter != null) {
            this.gridAdapter.clear();
        }
        if (this.filterLayout != null) {
            this.filterLayout.removeAllViews();
        }
        if (this.countText != null) {
            this.countText.setText("0/0");
        }
    }

    public final void hideLoading() {
        // Stops the animation only when the ring is visible, which pairs with the start in
        // loadMovies.
        if (this.loadingRing.getVisibility() == View.VISIBLE) {
            this.loadingRing.stopAnim();
            this.loadingRing.setVisibility(View.GONE);
        }
    }


    public final void loadMovies(boolean clear) {


        // Cancelling first keeps a single load active, so results from an older keyword or page
        // can't arrive after the new ones.
        this.cancelLoad();


        if (this.loadingRing.getVisibility() != View.VISIBLE) {
            this.loadingRing.setVisibility(View.VISIBLE);
            this.loadingRing.startAnim();
        }


        // A fresh load shows the keyword as the title, detaches the grid until showKindMovies
        // attaches it again, and goes back to page 1 with the first kind selected.
        if (clear) {
            resultTitle.setText(keyword.get());
            this.gridView.setAdapter(null);
            // 跳转到第一页
            this.searchParams.pageNo = 1;

            selectedKind = 0;
        }

        // The scan runs on the function's thread and results are observed through io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), so
        // the UI updates happen there.
        loadDisposable = io.reactivex.Observable.create(new MovieListLoader(this, clear))
                .flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public final Object apply(Object param) {
                        // The source emits the MovieScanConfig it was built with, so the cast
                        // always applies on this path.
                        MovieScanConfig config = (MovieScanConfig) param;
                        MovieTagHelper dao = MovieTagHelper.getInstance();
                        // The returned observable is flattened into the chain, so its results
                        // arrive at the MovieListLoader consumer below.
                        return dao.scanMovies(AppConfig.getSource(), VoiceResultFragment.this.getContext(), config);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MovieListLoader(this, clear), new CallbackDispatcher(this, 2));
    }


    /**
     * Changing the keyword always starts again from page 1.
     */
    public final void setKeyword(String kw) {
        this.keyword.set(kw);
        loadMovies(true);
    }

    /**
     * Out-of-range indexes are ignored; otherwise only the chosen button is marked selected before
     * the grid is refiltered.
     */
    public final void selectKind(final int index) {
        if (index < 0 || index >= filterLayout.getChildCount()) {
            return;
        }
        selectedKind = index;

        for (int i = 0; i < filterLayout.getChildCount(); ++i)
            filterLayout.getChildAt(i).setSelected(i == index);

        showKindMovies(index);
    }


    public final void crossFadeBackground(Drawable from, Drawable to) {
        // Nothing happens without a root view or with either drawable null, so the current
        // background stays in place.
        if (this.rootView == null || from == null || to == null) return;

        // 创建 TransitionDrawable 用于平滑过渡
        android.graphics.drawable.TransitionDrawable td = new android.graphics.drawable.TransitionDrawable(new Drawable[]{from, to});
        // Cross-fade mode also fades the first layer out, so its alpha doesn't show through the
        // new background.
        td.setCrossFadeEnabled(true);
        this.rootView.setBackground(td);

        // 启动动画（300ms）
        td.startTransition(300);

        final android.graphics.drawable.TransitionDrawable finalTd = td;
        // After the same 300 ms a TransitionRunnable in mode 4 is posted with the transition and
        // the target drawable.
        this.rootView.postDelayed(new TransitionRunnable(this, finalTd, to, 4),
                300L
        );
    }

    public final void cancelLoad() {
        // The field is cleared after disposing, so checks against null treat the fragment as idle.
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
    }


    public static final class GridItemListener implements OnAdapterItemListener {
        public VoiceResultFragment fragment;
        public GridItemListener(VoiceResultFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemSelected(View itemView, int position) {

        }

        @Override
        public final void onItemClick(View root, int itemPosition) {
            if (this.fragment == null) {
                return;
            }
            // The clicked position indexes gridAdapter directly, and the movie opens in a
            // MovieDetailsFragment through the hosting BaseActivity.
            Object data = this.fragment.gridAdapter.get(itemPosition);
            VodMovie movie = (VodMovie) data;
            ((BaseActivity)this.fragment.getActivity()).changeFragmentAnim(new MovieDetailsFragment(movie));

            // Storing the grid lets onCreateView give focus back to it after the details page is
            // closed.
            this.fragment.lastFocusedView = this.fragment.gridView;
        }

        @Override
        public final void onItemLongClick(View itemView, final int position) {

        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int pos) {
            if (this.fragment == null) {
                return;
            }

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // A load still running blocks further paging, so repeated key presses can't
                    // request the same page twice.
                    if (this.fragment.loadDisposable != null && !this.fragment.loadDisposable.isDisposed())
                        break;
                    int row = pos / 5;

                    MovieScanConfig config = this.fragment.searchParams;
                    int page = config.pageNo,
                            pages = config.resultCount;
                    Objects.toString(this.fragment.pageCount);
                    // Rows from the focused one to the end: with pageCount 3 and pos 11, row is 2
                    // and remainRows is 1, so the next page is requested.
                    int remainRows = this.fragment.pageCount.get() - row;
                    if( remainRows <= 1){
                        ++page;
                        // Past the last page no load happens and the edge helper handles the key
                        // press instead.
                        if (page <= this.fragment.searchParams.resultCount) {
                            this.fragment.searchParams.pageNo = page;
                            this.fragment.loadMovies(false);
                        }else {
                            this.fragment.edgeHelper.onVerticalEdge(itemView);
                        }
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_UP:

                    // Positions 0 to 4 are the top row; moving up from there focuses the selected
                    // filter button, posted so that it runs after the grid handles the key.
                    if (pos < 5) {
                        if (this.fragment.filterLayout != null && this.fragment.filterLayout.getChildCount() > 0) {
                            // 焦点多延迟一会再获取
                            this.fragment.filterLayout.post(() -> {
                               this.fragment.filterLayout.getChildAt(this.fragment.selectedKind).requestFocus();
                            });
                        }
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Only position 0 is treated as the left edge, so the first item of later rows
                    // is not.
                    if (pos == 0) {

                        this.fragment.edgeHelper.onHorizontalEdge(itemView);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // (pos+1)%5==0 matches the last column, e.g. positions 4, 9 and 14.
                    if ((pos + 1) % 5 == 0) {
                        this.fragment.edgeHelper.onHorizontalEdge(itemView);
                    }
                    break;
            }
        }
    }

    public static final class GridSelectListener extends OnChildViewHolderSelectedListener {
        public VoiceResultFragment fragment;
        public GridSelectListener(VoiceResultFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position, int subposition) {

            if (this.fragment == null) {
                return;
            }
            // Positions outside the adapter skip the background update, but the counter below
            // still runs.
            if (position >=0 && position < this.fragment.gridAdapter.size()) {
                Object data = this.fragment.gridAdapter.get(position);
                if (data instanceof VodMovie) {
                    VodMovie movie = (VodMovie) data;
                    Context ctx = this.fragment.getContext();
                    if (ctx != null) {
                        // The current background becomes the start of the cross-fade; a
                        // transparent drawable stands in when there is none.
                        Drawable currentBg = fragment.rootView.getBackground();
                        if (currentBg == null) {
                            currentBg = new ColorDrawable(Color.TRANSPARENT);
                        }

                        // 清除旧目标
                        if (fragment.bgTarget != null) {
                            com.bumptech.glide.Glide.with(this.fragment).clear(this.fragment.bgTarget);
                            fragment.bgTarget = null;
                        }

                        if (movie != null && !TextUtils.isEmpty(movie.getImg())) {
                            String imgUrl = movie.getImg();
                            // Image paths that don't start with "http" are treated as relative and
                            // prefixed with the current VOD host.
                            if (!imgUrl.startsWith("http")) {
                                imgUrl = HostUtil.Ins().getCurVodHost() + imgUrl;
                            }
                            this.fragment.bgTarget = new PaletteBgTarget(fragment, currentBg);
                            com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(ctx)
                                    .asBitmap()
                                    .load(imgUrl);
                            requestBuilder.into(fragment.bgTarget);
                        } else {
                            // Without an image the default gradient is faded in instead of a
                            // palette gradient.
                            if (fragment.bgGradient == null) {
                                fragment.bgGradient = AppMain.getDefGradientBg(102);
                            }
                            fragment.crossFadeBackground(currentBg, fragment.bgGradient.getConstantState().newDrawable());
                        }
                    }
                }
            }
            // The counter is 1-based: position 6 of 12 movies shows "7/12", and an empty list
            // shows "0/0".
            int total = this.fragment.movieCount;

            if (total <= 0) {
                this.fragment.countText.setText("0/0");
            } else {
                StringBuilder sb = new StringBuilder().append(position + 1).append("/").append(total);
                String text = String.valueOf(sb);
                this.fragment.countText.setText(text);
            }
        }
    }

}
