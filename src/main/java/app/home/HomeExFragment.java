/*
 * Runs the TV home screen: a horizontal row of kinds on top and, below it, a vertical grid of rows
 * filled with movie, channel or kind cards for the selected kind. onCreate builds the adapters,
 * presenters and listener objects, and onCreateView attaches them to the inflated views once, then
 * starts the kind-row load on an I/O thread. Selecting a kind is debounced through uiHandler
 * before the rows are reloaded. Selecting a card drives the background image, the position text in
 * a titled row header and whether the top area collapses. An up key on a kind opens a top popup
 * whose open and close are guarded by popupShowing.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.renbevia.BaseActivity;
import com.models.vod.datas.HomeBottomRowData;
import com.models.vod.datas.HomeListRow;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.KindHelper;

import base.BaseFragment;
import dialogs.HelpDialog;
import dialogs.LanguageDialog;
import dialogs.DecodeDialog;
import focus.EdgeKeyHelper;
import clicks.KindClickListener;
import app.live.ui2.ChalCardPresenter;
import app.live.ui2.TransitionRunnable;
import livetv.LiveHelper;
import app.home.presenter.BottomRowAdapter;
import app.home.presenter.FavoriteChalPresenter;
import app.home.presenter.FocusScrollRowPresenter;
import app.home.presenter.HistoryChalPresenter;
import app.home.presenter.PresenterSelector;
import app.home.presenter.HomeRowTitlePresenter;
import app.home.presenter.KindAdapter;
import app.home.presenter.KindAdapter2;
import app.home.presenter.MovieAdapter;
import app.home.presenter.MovieRowPresenter;
import app.home.presenter.WideMoviePresenter;
import app.home.presenter.WiderMoviePresenter;
import app.home.presenter.WidestMoviePresenter;
import vod.util.MovieScanConfig;
import startup.StartupTask;
import tasks.UiTask;
import app.ui.HomeTopPopup;
import util.CacheFileUtils;
import tools.HomeDataLoader;
import tools.HomeDataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fields are public so the nested listener classes and other home classes, such as
 * AnimEndListener, can read and write them directly.
 */
public class HomeExFragment extends BaseFragment
{
    public static final int INITIAL_INDEX = 0;

    public View topIconsView;
    public HorizontalGridView kindsGrid;
    public SuperTextView logoView;
    public View topSlipView;
    public VerticalGridView moviesGrid;
    public VerticalGridView secondaryMoviesGrid;
    public View maskView; // 弹窗蒙层
    /**
     * Set to kindsGrid by a kind click, set to the clicked button by the bottom row, and cleared
     * by a card click; onStart uses it to decide where focus goes back.
     */
    public View lastFocusView;
    public ImageView bgImageView; // 背景图
    public TextView bgMaskText; // 背景遮罩
    public GradientDrawable defaultBgDrawable; // 缓存默认渐变背景，避免重复创建
    public PalettePosterTarget bgImageTarget; // 正在进行的背景加载请求
    public View loadingContainer;
    public LVCircularRing loadingProgress;
    public int movieRowSpacing;
    public int lastSelectedKindPos = 0;
    public AnimatorSet pendingAnimator;

    public androidx.leanback.widget.ItemBridgeAdapter kindRowAdapter;
    public androidx.leanback.widget.ArrayObjectAdapter kindAdapter;
    public KindAdapter kindsScroller;
    public MovieRowPresenter hotChalPresenter = new MovieRowPresenter();
    public MovieRowPresenter kindMoviePresenter = new MovieRowPresenter();
    public FocusScrollRowPresenter movieRowPresenter = new FocusScrollRowPresenter();
    public FocusScrollRowPresenter liveChalPresenter = new FocusScrollRowPresenter();
    public FavoriteChalPresenter favoritePresenter = new FavoriteChalPresenter();
    public HistoryChalPresenter historyPresenter = new HistoryChalPresenter();
    public WidestMoviePresenter movieRowPresenter2; // 每行2个
    public WiderMoviePresenter movieRowPresenter4; // 每行4个
    public ChalCardPresenter chalPresenter;

    public VodKind currentKind; // 当前页面的分类
    public KindSelectListener kindSelectListener;
    public MovieClickListener movieItemClickListener;
    public MovieSelectListener movieItemSelectedListener;
    public BottomRowSelectListener bottomRowSelectedListener;
    public KindItemListener kindItemListener;
    public BackTopClickListener backTopClickListener;
    public BottomKeyListener bottomKeyListener;
    public EdgeKeyHelper focusHelper;
    public androidx.leanback.widget.ItemBridgeAdapter mainRowsAdapter = new androidx.leanback.widget.ItemBridgeAdapter(new androidx.leanback.widget.ArrayObjectAdapter(new PresenterSelector(0)));
    public final BottomRowAdapter bottomRowView = new BottomRowAdapter(); // 底部行的 Presenter
    public LiveItemListener liveItemListener;
    public ChildItemListener childItemListener;
    public int savedTopMargin; // 保存 topMargin 值
    public final HomeBottomRowData bottomRowData = new HomeBottomRowData(); // 底部行的数据
    public androidx.leanback.widget.RowPresenter.ViewHolder lastRowViewHolder; // 最近选中的行
    public boolean hasLoaded = false;
    public CacheUpdateReceiver cacheUpdateReceiver;
    public boolean receiverRegistered = false; // 标记是否已注册
    public boolean popupShowing = false; // 弹窗正在打开/关闭中，防重复触发
    public Handler uiHandler = new Handler(Looper.getMainLooper()); // 主线程Handler，用于延迟加载分类
    public DelayedKindLoad pendingSelectRunnable = null; // 延迟加载分类 Runnable（用于防抖）
    public long lastSelectTime = 0; // 上次选中分类的时间（用于防抖）
    public int lastSelectPos = -1; // 上次选中的分类位置
    /**
     * Holds the home data load started in onActivityCreated, which disposes it before starting a
     * new one.
     */
    public io.reactivex.disposables.Disposable loadDisposable;
    /**
     * Holds the startup task of top-menu entry 5; each new run of that entry disposes the previous
     * one first.
     */
    public io.reactivex.internal.observers.LambdaObserver delayedDisposable;
    /**
     * Disposed only by cancelBgLoad; it is separate from bgImageTarget, which Glide clears.
     */
    public io.reactivex.internal.observers.LambdaObserver bgLoadDisposable;
    public HomeTopPopup popupMenu;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        String deviceName = Build.MODEL;

        // Read once here and applied to both movie grids in onCreateView.
        movieRowSpacing = (int) getResources().getDimension(R.dimen.home_ex_layout_movies_row_vertical_space);
        focusHelper = new EdgeKeyHelper(12);

        // KindAdapter renders the kinds. The ArrayObjectAdapter holds the VodKind items that the
        // rest of the class reads back by position, and kindsGrid receives the ItemBridgeAdapter
        // in onCreateView.
        kindsScroller = new KindAdapter(getContext());
        kindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(kindsScroller);
        kindRowAdapter = new androidx.leanback.widget.ItemBridgeAdapter(kindAdapter);

        // Listeners are created before any view exists because onCreateView attaches them only on
        // first inflation. Each one keeps a reference to this fragment, which release() clears for
        // several of them.
        kindSelectListener = new KindSelectListener(this);
        movieItemClickListener = new MovieClickListener(this);
        movieItemSelectedListener = new MovieSelectListener(this);
        bottomRowSelectedListener = new BottomRowSelectListener(this);
        kindItemListener = new KindItemListener(this);

        backTopClickListener = new BackTopClickListener(this);
        bottomKeyListener = new BottomKeyListener(this);

        // The bottom row's click and key listeners are set on its presenter, and bottomRowData
        // carries that presenter, so the row added by addBottomRow renders with them.
        bottomRowView.setOnClickListener(backTopClickListener);
        bottomRowView.setOnKeyListener(bottomKeyListener);

        bottomRowData.setPresenter(bottomRowView);

        liveItemListener = new LiveItemListener(this);
        childItemListener = new ChildItemListener(this);

        // Card presenters report key events to the item listeners. The two-per-row and wide
        // presenters report to liveItemListener, which also handles up; the four-per-row
        // presenter, MovieAdapter and KindAdapter2 report to childItemListener.
        movieRowPresenter2 = new WidestMoviePresenter(context);
        movieRowPresenter2.addItemListener(liveItemListener);
        movieRowPresenter4 = new WiderMoviePresenter(context);
        movieRowPresenter4.addItemListener(childItemListener);
        WideMoviePresenter movies = new WideMoviePresenter(context);
        movies.addItemListener(liveItemListener);

        MovieAdapter moviePresenter = new MovieAdapter(context);
        moviePresenter.formatResId = R.string.fav_history_page_history_play_pos_fmt;
        moviePresenter.addItemListener(childItemListener);

        // All four row presenters share the same selected and clicked listeners, so background
        // updates and click dispatch work the same for every row. They differ only in header:
        // hotChalPresenter and liveChalPresenter draw a HomeRowTitlePresenter title, which
        // MovieSelectListener fills with the position text.
        hotChalPresenter.setHeaderPresenter(new HomeRowTitlePresenter());
        hotChalPresenter.setOnItemViewSelectedListener(movieItemSelectedListener);
        hotChalPresenter.setOnItemViewClickedListener(movieItemClickListener);

        // 分类下的电影列表 的 Presenter
        kindMoviePresenter.setHeaderPresenter(null);
        kindMoviePresenter.setOnItemViewSelectedListener(movieItemSelectedListener);
        kindMoviePresenter.setOnItemViewClickedListener(movieItemClickListener);

        // 频道列表（无标题）的 Presenter
        movieRowPresenter.setHeaderPresenter(null);
        movieRowPresenter.setOnItemViewSelectedListener(movieItemSelectedListener);
        movieRowPresenter.setOnItemViewClickedListener(movieItemClickListener);

        // 热门频道（带标题）的 Presenter
        liveChalPresenter.setHeaderPresenter(new HomeRowTitlePresenter());
        liveChalPresenter.setOnItemViewSelectedListener(movieItemSelectedListener);
        liveChalPresenter.setOnItemViewClickedListener(movieItemClickListener);

        KindAdapter2 kindPresenter = new KindAdapter2(context);
        kindPresenter.addItemListener(childItemListener);

        chalPresenter = new ChalCardPresenter();

        float offTop = getResources().getDimension(R.dimen.home_ex_layout_movies_root_v_marginTop);
        // Long presses on history and favorite channel cards go to HomeLoadHandler with codes 1
        // and 2.
        historyPresenter.setOnHistoryItemLongPressListener(new HomeLoadHandler(this, 1));
        favoritePresenter.setOnFavoriteItemLongPressListener(new HomeLoadHandler(this, 2));
    }

    @Override
    @SuppressLint("CheckResult")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView survives when the view is torn down and rebuilt, so views are looked up and
        // listeners attached only on the first call; later calls return the same tree.
        if (rootView == null){
            rootView = (ViewGroup) inflater.inflate(R.layout.home_ex_layout, container, false);

            logoView = (SuperTextView) rootView.findViewById(R.id.home_ex_layout_logo_v);
            logoView.setTypeface(AppMain.logoFont());

            bgImageView = (ImageView) rootView.findViewById(R.id.home_ex_layout_bg_v);
            bgMaskText = (TextView) rootView.findViewById(R.id.home_ex_layout_mask_v);
            loadingContainer = rootView.findViewById(R.id.home_ex_layout_loading_container);
            loadingProgress = (LVCircularRing) rootView.findViewById(R.id.home_ex_layout_loading_progress);
            loadingProgress.setViewColor(getResources().getColor(R.color.movies_page_kind_item_f_text_color));
            TextView loadingText = (TextView) rootView.findViewById(R.id.home_ex_layout_loading_text);

            topIconsView = rootView.findViewById(R.id.home_ex_layout_top_icons_v);
            maskView = rootView.findViewById(R.id.home_ex_popup_mask_v);
            topSlipView = rootView.findViewById(R.id.home_ex_layout_top_slip_v);

            kindsGrid = (HorizontalGridView) rootView.findViewById(R.id.home_ex_layout_kinds_root_v);
            kindsGrid.setAdapter(kindRowAdapter);
            moviesGrid = (VerticalGridView) rootView.findViewById(R.id.home_ex_layout_movies_root_v);
            secondaryMoviesGrid = (VerticalGridView) rootView.findViewById(R.id.home_ex_layout_movies_root_v_secondary);
            kindsGrid.setOnChildViewHolderSelectedListener(kindSelectListener);
            kindsScroller.addListener(kindItemListener);
            moviesGrid.setOnChildViewHolderSelectedListener(bottomRowSelectedListener);
            moviesGrid.setVerticalSpacing(movieRowSpacing);
            secondaryMoviesGrid.setVerticalSpacing(movieRowSpacing);
        }

        // Unlike the view setup, this runs on every onCreateView call: HomeLoadHandler code 6
        // produces on an I/O thread and code 0 consumes on the main thread.
        io.reactivex.Observable task = io.reactivex.Observable.create(new HomeLoadHandler(this, 6)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        task.subscribe(new io.reactivex.internal.observers.LambdaObserver<>(new HomeLoadHandler(this, 0), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the selected kind uses content layout type 4, the movie grid is cleared on every
        // resume; with no selection (-1) nothing happens.
        int kindPos = kindsGrid.getSelectedPosition();
        if(kindPos >= 0){
            VodKind kind = (VodKind) kindAdapter.get(kindPos);
            if(kind.getContentLayoutType() == 4){
                clearMovies();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // receiverRegistered pairs with leave(), which unregisters the receiver and resets the
        // flag, so each start registers at most once; the receiver object is kept and reused.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        if (! receiverRegistered && getContext() != null) {
            if (cacheUpdateReceiver == null) {
                cacheUpdateReceiver = new CacheUpdateReceiver(this);
            }
            IntentFilter theIntent = new IntentFilter("action.op.home.cache.updated");
            requireContext().registerReceiver(cacheUpdateReceiver, theIntent, Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        if(lastFocusView == kindsGrid){ // 焦点在分类行的时候，恢复分类项焦点
            // lastHolder is the kind holder recorded by KindSelectListener; without one, no focus
            // is restored.
            if(kindSelectListener.lastHolder != null){
                View itemView = kindSelectListener.lastHolder.itemView;
                kindsGrid.post(new UiTask(itemView, 15));
            }
        }else if(lastFocusView != null){
            // Any other remembered view, such as a bottom-row button after a click, gets
            // ViewAnimTask code 0 posted to it.
            lastFocusView.post(new ViewAnimTask(this, 0));
        }
    }

    @Override
    public final void release() {
        // Clearing each listener's home field makes the listeners whose methods start with a null
        // check return early if views still call them. The fragment's own reference is cleared as
        // well.
        if(kindSelectListener != null){
            kindSelectListener.home = null;
            kindSelectListener = null;
        }
        if(kindItemListener != null){
            kindItemListener.home = null;
            kindItemListener = null;
        }
        if(backTopClickListener != null){
            backTopClickListener.home = null;
            backTopClickListener = null;
        }
        if(bottomKeyListener != null){
            bottomKeyListener.home = null;
            bottomKeyListener = null;
        }
        if(bottomRowSelectedListener != null){
            bottomRowSelectedListener.home = null;
            bottomRowSelectedListener = null;
        }
        if(movieItemClickListener != null){
            movieItemClickListener.home = null;
            movieItemClickListener = null;
        }
        if(movieItemSelectedListener != null){
            movieItemSelectedListener.home = null;
            movieItemSelectedListener = null;
        }
    }

    @Override
    public final void leave() {
        // 反注册广播
        if (receiverRegistered && getContext() != null) {
            try {
                // The try keeps an unregister failure from escaping leave(); the flag is reset
                // either way, so onStart registers again.
                requireContext().unregisterReceiver(cacheUpdateReceiver);
            } catch (Exception e) {
                e.getMessage();
            }
            receiverRegistered = false;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 首次进入时加载首页数据
        if (!hasLoaded) {
            // A load still in flight is disposed before a new one starts, so only one
            // HomeDataLoader result reaches the handlers.
            if (loadDisposable != null) {
                loadDisposable.dispose();
                loadDisposable = null;
            }
            // loadingContainer is null when no view was created, and then the ring is not started.
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.VISIBLE);
                loadingProgress.startAnim();
            }
            HomeDataLoader loader = HomeDataLoader.getInstance();
            Context context = getContext();
            OKHttpUtils.getIns().forceHttp2();
            io.reactivex.Observable task = io.reactivex.Observable.create(new HomeDataSource(loader, context, 0));
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.newThread();
            // HomeDataSource code 0 emits on a new thread; HomeLoadHandler code 4 takes each
            // result and code 5 takes an error, both on the main thread. hasLoaded is not set
            // here.
            loadDisposable = task.subscribeOn(scheduler).subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HomeLoadHandler(this, 4), new HomeLoadHandler(this, 5));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Debounces selections in kindsGrid. fastScroll is set by refreshSelectedKindItem and copied
     * into each DelayedKindLoad when it is posted, so changing it afterwards does not affect a
     * load already queued.
     */
    public static final class KindSelectListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public androidx.leanback.widget.ItemBridgeAdapter.ViewHolder lastHolder;
        public boolean fastScroll = false;
        public HomeExFragment home;

        public KindSelectListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition)
        {
            // After release() home is null and the selection is dropped.
            if (home == null) return;

            HomeExFragment home = this.home;
            boolean tempFastScroll = this.fastScroll;
            // 标记最后选中时间（防抖）
            home.lastSelectTime = System.currentTimeMillis();
            home.lastSelectPos = position;
            // 取消上一次调度，重新进行延迟调度（防抖：防止快速滚动时频繁调用）
            if (home.pendingSelectRunnable != null) {
                home.uiHandler.removeCallbacks(home.pendingSelectRunnable);
            }
            // Example: with selections at 0, 100 and 200 ms, each one removes the runnable before
            // it. Only the runnable posted at 200 ms runs, at 350 ms, with the position and holder
            // of that last selection.
            home.pendingSelectRunnable = new DelayedKindLoad(home, position, holder, tempFastScroll);
            home.uiHandler.postDelayed(home.pendingSelectRunnable, 150);
        }
    }

    /**
     * Dispatches a card click by the type of the item at the row's selected position. VodMovie
     * opens MovieDetailsFragment and VodKind opens MoviesFragment under currentKind. Chal or Kind
     * start LivePage with the item as an extra. Any other type does nothing.
     */
    public static final class MovieClickListener implements androidx.leanback.widget.OnItemViewClickedListener {

        public HomeExFragment home;

        public MovieClickListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object clickedItem, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row item)
        {
            // Clearing lastFocusView stops onStart from moving focus when the user comes back from
            // the opened page.
            home.lastFocusView = null;

            androidx.leanback.widget.Row row = (androidx.leanback.widget.Row) item; // 行
            int movieIndex = ((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition(); // 行内选中项的位置

            androidx.leanback.widget.ListRow rowData = (androidx.leanback.widget.ListRow) row;
            Object itemData = rowData.getAdapter().get(movieIndex);
            if(itemData instanceof VodMovie){
                VodMovie movie = (VodMovie) rowData.getAdapter().get(movieIndex);
                if(home.currentKind != null){
                    // The current kind's name is attached to the movie through addReMark before it
                    // is handed to the details page; with no current kind, nothing is added.
                    movie.addReMark(home.currentKind.getName());
                }

                // 进入影片详情
                BaseActivity activity = (BaseActivity) home.getActivity();
                activity.changeFragmentAnim(new MovieDetailsFragment(movie));
            } else if (itemData instanceof VodKind) { // 进入下级分类
                VodKind kind = (VodKind) rowData.getAdapter().get(movieIndex);
                BaseActivity activity = (BaseActivity)home.getActivity();
                activity.changeFragmentAnim(new MoviesFragment(home.currentKind, kind));
            } else if (itemData instanceof Chal) { // 播放频道
                Intent intent = new Intent(home.getContext(), LivePage.class);
                intent.putExtra("selected_channel", (Chal)itemData);
                home.startActivity(intent);
            } else if (itemData instanceof Kind) { // 进入直播分区
                Kind area = (Kind)itemData;
                Intent intent = new Intent(home.getContext(), LivePage.class);
                intent.putExtra("selected_area", area);
                home.startActivity(intent);
            }
        }
    }

    /**
     * Runs on every card focus change in any row. It records the row, writes the position text
     * into a titled row header and swaps the background with a fade. Background sources are tried
     * in order: the movie's bgImg (first row only, when the kind allows refreshing), then the
     * movie's poster through PalettePosterTarget, then the cached default gradient.
     */
    public static final class MovieSelectListener implements androidx.leanback.widget.OnItemViewSelectedListener
    {
        public HomeExFragment home;

        public MovieSelectListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onItemSelected(androidx.leanback.widget.Presenter.ViewHolder selectedItemHolder, Object selectedItem, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row)
        {
            // For kinds with content layout type 4, clearMovies empties the grid, so a selection
            // there leaves the background alone and does not record the row.
            VodKind kind = (VodKind) home.kindAdapter.get(home.kindsGrid.getSelectedPosition());
            if(kind.getContentLayoutType() == 4){ // 此类分类不处理背景图
                return;
            }

            // Recorded before the index check; the item listeners read this row's size to detect
            // the right edge.
            home.lastRowViewHolder = rowViewHolder;
            HomeListRow rowData = ((HomeListRow)rowViewHolder.getRow());

            int movieIndex = ((androidx.leanback.widget.ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition(); // 行内选中项的位置
            // A row with no selected item reports -1; the row stays recorded but nothing else
            // changes.
            if (movieIndex < 0) {
                return;
            }

            Object item = rowData.getAdapter().get(movieIndex);
            String imageUrl = "";
            String bgImg = null; // 背景图（仅第一行使用）
            VodMovie movie = null; // 当前选中的VodMovie

            androidx.leanback.widget.ObjectAdapter movies =  ((androidx.leanback.widget.ListRow)rowData).getAdapter();

            HomeRowTitlePresenter.HomeRowTitleViewHolder titleHolder = (HomeRowTitlePresenter.HomeRowTitleViewHolder)rowViewHolder.getHeaderViewHolder();
            if (titleHolder != null) {
                // Example: the third of ten cards gives movieIndex 2 and the text 3/10.
                String positionText = (movieIndex + 1) + "/" + movies.size();
                if (titleHolder.titleView != null) {
                    titleHolder.titleView.setText(positionText);
                }
            }

            // Selected row of moviesGrid; only row 0 may use a movie's own background image.
            int firstFocusedPos = home.moviesGrid.getSelectedPosition();
            if (item instanceof VodMovie) { // 更新背景图
                movie = (VodMovie) item;
                if (firstFocusedPos == 0 && home.currentKind != null && home.currentKind.isRefreshBg()){ // 第一行且分类允许刷新背景时，使用影片背景图
                    bgImg = movie.getBgImg();
                }
            }

            // 有背景图则加载背景图，否则使用影片封面
            Context context = home.getContext();
            // A detached fragment has no context, and then the background stays as it is.
            if(context != null){
                // 1. 获取当前背景图（作为过渡起点）
                Drawable currentBgDrawable = home.bgImageView.getDrawable();
                // The current drawable is the starting point of the fade; an empty view starts
                // from transparent.
                if (currentBgDrawable == null) {
                    currentBgDrawable = new ColorDrawable(Color.TRANSPARENT);
                }

                // 取消之前的加载
                if (home.bgImageTarget != null) {
                    // Clearing the previous PalettePosterTarget cancels its request, so a slower
                    // poster load cannot land after this one.
                    com.bumptech.glide.Glide.with(home).clear(home.bgImageTarget);
                    home.bgImageTarget = null;
                }

                if (! TextUtils.isEmpty(bgImg)) {
                    home.bgImageView.setVisibility(View.VISIBLE);
                    home.bgMaskText.setVisibility(View.VISIBLE);
                    // Relative paths are prefixed with the current VOD host; any path starting
                    // with http is used as is.
                    String fullUrl = bgImg;
                    if(! fullUrl.startsWith("http")){
                        fullUrl = HostUtil.Ins().getCurVodHost() + bgImg;
                    }
                    // 过渡动画配置
                    com.bumptech.glide.request.transition.DrawableCrossFadeFactory crossFadeFactory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                    // 构建图片加载请求，以当前背景为占位图
                    com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                            .load(fullUrl)
                            .placeholder(currentBgDrawable);
                    // 应用过渡动画
                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                    transitionOptions.crossFade(crossFadeFactory);
                    // This path loads straight into bgImageView with a 300 ms cross-fade from the
                    // current background as placeholder. bgImageTarget stays null, so the next
                    // selection has no target to clear.
                    requestBuilder.transition(transitionOptions)
                            .into(home.bgImageView);

                }else{
                    home.bgImageView.setVisibility(View.VISIBLE);
                    home.bgMaskText.setVisibility(View.VISIBLE);
                    // Items that are not movies, such as channels or kinds, leave movie null and
                    // fall through to the default gradient.
                    if (movie != null && ! TextUtils.isEmpty(movie.getImg())) {
                        imageUrl = movie.getImg();
                        if(! imageUrl.startsWith("http")){
                            imageUrl = HostUtil.Ins().getCurVodHost() + imageUrl;
                        }
                        // 创建 Target，关联过渡层
                        home.bgImageTarget = new PalettePosterTarget(home, currentBgDrawable);

                        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                                .asBitmap()  // 以Bitmap加载
                                .load(imageUrl);

                        // The poster is loaded as a Bitmap into the stored target, which the next
                        // selection clears if it has not finished.
                        requestBuilder.into(home.bgImageTarget);
                    } else {
                        // 默认渐变：缓存避免重复创建
                        if (home.defaultBgDrawable == null) {
                            // The gradient is built once and cached. Each fade gets a new drawable
                            // from its constant state, so the cached instance itself is not handed
                            // to a TransitionDrawable.
                            home.defaultBgDrawable = AppMain.getDefGradientBg(102);
                        }
                        // 当前背景 → 默认渐变 过渡
                        home.crossFadeBackground(currentBgDrawable, home.defaultBgDrawable.getConstantState().newDrawable());
                    }
                }
            }
        }
    }

    /**
     * Watches row selection in moviesGrid. It moves the RowPresenter selected state from the old
     * row to the new one, and collapses the top area once a row below the first is selected.
     */
    public static final class BottomRowSelectListener extends androidx.leanback.widget.OnChildViewHolderSelectedListener {
        public androidx.leanback.widget.ItemBridgeAdapter.ViewHolder lastHolder;
        public int lastPosition;
        public HomeExFragment home;

        public BottomRowSelectListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition) {
            if(home == null) return;

            // The same holder with the same subposition means nothing changed; otherwise the old
            // row is unselected before the new one is selected. The first selection always passes
            // because lastHolder starts null.
            if(lastHolder != holder || lastPosition != subposition){
                lastPosition = subposition;
                if(lastHolder != null){
                    setKindRowSelected(home, lastHolder, false);
                }
                lastHolder = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) holder;

                setKindRowSelected(home, lastHolder, true);
            }

            // The top area is switched only when topSlipView's visibility shows it is in the other
            // state. Example: with a top margin of 120, selecting row 1 makes setTopMargin(0) save
            // 120; returning to row 0 restores 120.
            if(home.topSlipView.getVisibility() == View.VISIBLE){
                if(position <= 0){ // 回到第一行
                    home.topSlipView.setVisibility(View.GONE);
                    home.logoView.setVisibility(View.VISIBLE);
                    home.topIconsView.setVisibility(View.VISIBLE);
                    home.setTopMargin(home.savedTopMargin); // 恢复原始值
                }
            } else {
                if(position > 0){ // 离开第一行，收起顶部
                    home.topSlipView.setVisibility(View.VISIBLE);
                    home.logoView.setVisibility(View.GONE);
                    home.topIconsView.setVisibility(View.GONE);
                    home.setTopMargin(0);
                }
            }
        }
    }

    /**
     * Handles clicks and keys on kind items. A click opens the live page for the live kind, else
     * MoviesFragment under the kind's parent. Left on the first kind or right on the last, pressed
     * twice within 800 ms, jumps to the other end. Up opens the top popup.
     */
    public static final class KindItemListener implements OnAdapterItemListener {
        public long lastBackTime; // 上次到达边界按键的时间
        public HomeExFragment home;

        public KindItemListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onItemSelected(View itemView, int position) {

        }

        @Override
        public final void onItemClick(View itemView, int position) {
            // Negative positions are ignored.
            if(home == null || position < 0) return;

            // Remembering kindsGrid lets onStart put focus back on this kind after returning.
            home.lastFocusView = home.kindsGrid;
            VodKind kind = (VodKind) home.kindAdapter.get(position);
            String typeId = kind.getTypeId();
            kind.toString();

            // The live kind is recognised by its typeId matching a string resource. Every other
            // kind needs a parent kind from KindHelper; if none is found, the click does nothing.
            if(itemView.getContext().getString(R.string.home_kind_tag_live).equals(typeId)){
                CacheFileUtils.openLive(home.getContext());
            }else{
                String pTypeId = kind.getPTypeId();
                VodKind pkind = KindHelper.Ins().getPKind(pTypeId);
                if(pkind != null){
                    BaseActivity activity = (BaseActivity)home.getActivity();
                    activity.changeFragmentAnim(new MoviesFragment(pkind, kind));
                }
            }
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int itemPosition) {
            if(home == null || home.kindRowAdapter == null) return;

            // childs counts the kinds in the row adapter, so the last kind is at childs - 1.
            int childs = home.kindRowAdapter.getItemCount();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: // 首个分类，连按两次跳到最后分类
                    if(itemPosition == 0){
                        home.focusHelper.onHorizontalEdge(itemView);
                        long time = System.currentTimeMillis();
                        // Example: a press at 1000 ms stores 1000. A second press at 1500 ms comes
                        // 500 ms later, under 800, so focus jumps to the last kind and
                        // lastBackTime goes back to 0, making a third press start a new pair. A
                        // second press at 1900 ms would instead become the new first press.
                        if(time - lastBackTime < 800){
                            home.focusHelper.reset();
                            home.kindsScroller.scrollThenFocus(home.kindsGrid, childs -1 );
                            lastBackTime = 0;
                        }else{
                            home.focusHelper.onHorizontalEdge(itemView);
                            lastBackTime = time;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: // 最后分类，连按两次跳到首个分类
                    // itemPosition + 1 >= childs holds only for the last kind; the same 800 ms
                    // pairing then jumps to the first kind.
                    if(itemPosition + 1 >= childs){
                        long time = System.currentTimeMillis();
                        if(time - lastBackTime < 800){
                            home.focusHelper.reset();
                            home.kindsScroller.scrollThenFocus(home.kindsGrid, 0);
                            lastBackTime = 0;
                        }else{
                            home.focusHelper.onHorizontalEdge(itemView);
                            lastBackTime = time;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP: // 上箭头，显示顶部菜单弹窗
                    // popupShowing stays true from the start of the open animation until it is
                    // cleared again, so repeated up presses in between are ignored.
                    if(home.popupShowing) break; // 正在打开/关闭中，忽略重复触发
                    // The popup is created on first use and then reused.
                    if (home.popupMenu == null) {
                        home.popupMenu = new HomeTopPopup(home.getContext(), new HomePopupListener( home));
                    }
                    // 仅弹窗未显示时才执行动画
                    if (!home.popupMenu.popupWindow.isShowing()) {
                        // 显示蒙层
                        home.maskView.setVisibility(View.VISIBLE);
                        home.maskView.setAlpha(0f);
                        home.maskView.animate().alpha(1f).setDuration(200).start();
                        home.popupShowing = true;
                        // 隐藏顶部图标和 logo
                        home.topIconsView.animate().alpha(0f).setDuration(200).withEndAction( new ViewAnimTask(home, 1)).start();
                        home.logoView.animate().alpha(0f).setDuration(200).start();

                        // Kinds, movies and background slide down by the popup's height over 300
                        // ms, while the mask fades in and the icons and logo fade out over 200 ms.
                        // showContentAnimated later slides them back from wherever they are.
                        float popupY = home.popupMenu.height;
                        AnimatorSet popupAnim = new AnimatorSet();
                        popupAnim.playTogether(
                                ObjectAnimator.ofFloat(home.kindsGrid, "translationY", 0f, popupY),
                                ObjectAnimator.ofFloat(home.moviesGrid, "translationY", 0f, popupY),
                                ObjectAnimator.ofFloat(home.bgImageView, "translationY", 0f, popupY)
                        );
                        popupAnim.setDuration(300);
                        popupAnim.addListener(new PopupShowAnimListener(home));
                        popupAnim.start();
                    }
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View itemView, int itemPosition) {

        }
    }

    /**
     * Handles the two bottom-row buttons. Back to top selects row 0 of moviesGrid and then posts
     * UiTask code 16; search opens the search page. Other ids only update lastFocusView.
     */
    public static final class BackTopClickListener implements View.OnClickListener {
        public HomeExFragment home;

        public BackTopClickListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onClick(View itemView) {
            if(home == null){
                return;
            }
            int itemId = itemView.getId();
            // lastFocusView keeps the clicked button so onStart can post ViewAnimTask to it after
            // returning.
            home.lastFocusView = itemView;
            if(R.id.home_page_ex_row_data_bottom_v_back_top == itemId){ // 回到顶部
                home.moviesGrid.setSelectedPosition(0);
                home.moviesGrid.post(new UiTask(this, 16));
            }
            else if(R.id.home_page_ex_row_data_bottom_v_search_bottom == itemId){ // 搜索
                CacheFileUtils.openSearch(itemView.getContext());
            }
        }
    }

    /**
     * Returning false leaves the down key to normal focus handling. The listener only tells
     * focusHelper that a vertical edge was hit, on key down and not on key up.
     */
    public static final class BottomKeyListener implements View.OnKeyListener {
        public HomeExFragment home;

        public BottomKeyListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // 仅在向下键按下时处理底部边界
            if (home != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                home.focusHelper.onVerticalEdge(v);
            }
            // 返回 false，不消费事件
            return false;
        }
    }

    /**
     * Key handling for cards of the two-per-row and wide presenters. Left on the first card and
     * right on the last report a horizontal edge; up in the first row of moviesGrid moves focus
     * back to the selected kind.
     */
    public static final class LiveItemListener implements OnAdapterItemListener {
        public HomeExFragment home;

        public LiveItemListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onItemSelected(View itemView, int position) {

        }

        @Override
        public final void onItemClick(View itemView, int position) {

        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            if(home == null) return;

            switch(keyCode){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(position == 0){
                        // The edge view is the card itself when its parent is a RecyclerView,
                        // otherwise the card's parent view.
                        View target = (view.getParent() instanceof RecyclerView) ? view : (View) view.getParent();
                        home.focusHelper.onHorizontalEdge(target);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // The right edge is measured on the row last recorded by MovieSelectListener,
                    // and the key is ignored before any row has been recorded. Example: a row of 4
                    // cards has its right edge at position 3.
                    if(home.lastRowViewHolder == null) return;
                    if(position == (((HomeListRow)home.lastRowViewHolder.getRow()).getAdapter().size() - 1)){ // 边界，右
                        View target = (view.getParent() instanceof RecyclerView) ? view : (View) view.getParent();
                        home.focusHelper.onHorizontalEdge(target);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 第一行时，焦点回到当前分类
                    if(home.moviesGrid.getSelectedPosition() == 0){
                        KindAdapter scroller = home.kindsScroller;
                        scroller.scrollThenFocus(home.kindsGrid, home.kindsGrid.getSelectedPosition());
                    }
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View itemView, int position) {

        }
    }

    /**
     * Same left and right edge handling as LiveItemListener, for the four-per-row, MovieAdapter
     * and KindAdapter2 cards, but without the up-key jump to the kind row.
     */
    public static final class ChildItemListener implements OnAdapterItemListener {
        public HomeExFragment home;

        public ChildItemListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public final void onItemSelected(View itemView, int position) {

        }

        @Override
        public final void onItemClick(View itemView, int position) {

        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            if(home == null) return;

            switch(keyCode){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(position == 0){
                        View target = (view.getParent() instanceof RecyclerView) ? view : (View) view.getParent();
                        home.focusHelper.onHorizontalEdge(target);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(home.lastRowViewHolder == null) return;
                    if(position == (((HomeListRow)home.lastRowViewHolder.getRow()).getAdapter().size() - 1)){ // 边界，右
                        View target = (view.getParent() instanceof RecyclerView) ? view : (View) view.getParent();
                        home.focusHelper.onHorizontalEdge(target);
                    }
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View itemView, int position) {

        }
    }


    /**
     * The bottom row with the back-to-top and search buttons is appended only once hasLoaded is
     * set; before that, the call adds nothing.
     */
    public final void addBottomRow(androidx.leanback.widget.ArrayObjectAdapter listRowAdapter) {
        if(hasLoaded){
            listRowAdapter.add(bottomRowData);
        }
    }


    /**
     * Only rows drawn by a RowPresenter get the selected state; holders with any other presenter
     * are left unchanged.
     */
    public static void setKindRowSelected(HomeExFragment home, androidx.leanback.widget.ItemBridgeAdapter.ViewHolder holder, boolean selected) {
        androidx.leanback.widget.Presenter presenter = holder.getPresenter();
        if (presenter instanceof androidx.leanback.widget.RowPresenter) {
            androidx.leanback.widget.RowPresenter rowPresenter = (androidx.leanback.widget.RowPresenter) presenter;
            rowPresenter.setRowViewSelected(holder.getViewHolder(), selected);
        }
    }

    /**
     * Asks the user to confirm removing a channel. The confirm button gets a HistoryRemoveListener
     * with the channel, the favorite flag and the dialog; the cancel button gets KindClickListener
     * code 1 with the same dialog.
     */
    public final void showDeleteChalDialog(Chal chal, boolean isFav){
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.home_live_del_chal_dialog);
        Button deleteBtn = dialog.findViewById(R.id.delete_dialog_sure_v);
        Button cancelBtn = dialog.findViewById(R.id.delete_dialog_cancel_v);
        TextView rptValue = (TextView) dialog.findViewById(R.id.delete_dialog_title);
        rptValue.setText(R.string.confirm_delete);

        deleteBtn.setOnClickListener(new HistoryRemoveListener(this, isFav, chal, dialog));
        cancelBtn.setOnClickListener(new KindClickListener(dialog, 1));

        dialog.show();
    }

    /**
     * Appends the kind's movies from the local tag database as header-less rows: two cards in the
     * first row and four in each row after it.
     */
    public final void addMovieRows(VodKind kind, List<HomeListRow> chalRows) {

        MovieScanConfig tag = buildKindQuery(kind);
        // buildQueryJson is called again here, after buildKindQuery has set pageSize and limit to
        // 50.
        List<VodMovie> movies = VodTagDBMgr.Ins().queryMovies(tag.buildQueryJson());
        // A null query result counts as no movies; the first two-wide adapter then stays empty and
        // the final check adds no row. Example: 3 movies give a row of 2 and a last row of 1 card
        // in a four-wide adapter.
        int movieSize = movies == null ? 0 : movies.size();

        androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = null;
        int groupSize = 2;
        // After each full row the adapter is set to null, and the next item creates a 4-wide
        // adapter. Example: 7 movies give rows of 2 and 4, and the 7th movie goes into a last,
        // partly filled row.
        listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(movieRowPresenter2); // 第一行每行2个
        for (int i = 0; i < movieSize; i++)
        {
            if(listRowAdapter == null){
                listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(movieRowPresenter4); // 之后每行4个
                groupSize = 4;
            }

            listRowAdapter.add(movies.get(i));
            // A row is closed when its adapter reaches the current group size, 2 for the first row
            // and 4 for later rows.
            if (listRowAdapter.size() == groupSize) {
                HomeListRow listRow = new HomeListRow(null, listRowAdapter);
                listRow.setPresenter(kindMoviePresenter);
                chalRows.add(listRow); // 凑满一行后加入列表
                listRowAdapter = null;
            }
        }
        if (listRowAdapter != null && listRowAdapter.size() > 0) {
            HomeListRow listRow = new HomeListRow(null, listRowAdapter);
            listRow.setPresenter(kindMoviePresenter);
            chalRows.add(listRow);
        }
    }

    /**
     * Puts all the given channels into one row of ChalCardPresenter cards. With hotCals, the row
     * gets the hot-channel title and liveChalPresenter, whose header MovieSelectListener fills
     * with position text. Otherwise it has no header and uses movieRowPresenter.
     */
    public final void addChalRows(List<HomeListRow> chalRows, List<Chal> chals, Boolean hotCals) {

        androidx.leanback.widget.ArrayObjectAdapter chalRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(chalPresenter);
        chalRowAdapter.addAll(0, chals);

        if (hotCals)
        { // 热门频道带标题
            androidx.leanback.widget.HeaderItem header = new androidx.leanback.widget.HeaderItem(getString(R.string.home_live_hot_chal));
            HomeListRow listRow = new HomeListRow(header, chalRowAdapter);
            listRow.setPresenter(liveChalPresenter);
            chalRows.add(listRow);
        } else {
            HomeListRow listRow = new HomeListRow(null, chalRowAdapter);
            listRow.setPresenter(movieRowPresenter);
            chalRows.add(listRow);
        }
    }

    /**
     * HomeLoadHandler code 3 emits on a new thread after a 50 ms delay. On the main thread the
     * result goes to SlideTransition with pos when fastScroll is set, else to HomeLoadHandler code
     * 7. clearMovies calls this with false and -1, so pos goes unused there.
     */
    @SuppressLint("CheckResult")
    public final void refreshKinds(boolean fastScroll, int pos){
        io.reactivex.Observable task = io.reactivex.Observable.create(new HomeLoadHandler(this, 3))
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer consumer = fastScroll ? new SlideTransition(this, pos) : new HomeLoadHandler(this, 7);
        task.subscribe(new io.reactivex.internal.observers.LambdaObserver<>(consumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * Builds the scan config for one kind: a filter on the kind's JSON field and value, starting
     * at offset 0 with a page size and limit of 50. It reads only the given kind.
     */
    public static MovieScanConfig buildKindQuery(VodKind kind)
    {
        MovieScanConfig tag = new MovieScanConfig();
        tag.method = "1-1-33";
        tag.statusFlag = true;
        tag.uiPage = "HomePageEx";
        kind.getPTypeId();
        tag.offset = 0;
        tag.scanType = 2;
        tag.addFilterValue(kind.getJsonFieldName(), kind.getJsonFieldValue());
        tag.buildQueryJson();

        tag.pageSize = 50;
        tag.limit = 50;
        return tag;
    }


    /**
     * Rebuilds the home from the loaded data: the kind row when forced or still empty (the kind
     * row load then selects its first kind), else the rows of the selected kind.
     */
    public final void refreshHome(boolean force) {
        // A forced call empties the kinds first, so it always takes the reload branch. The else
        // branch is reached only when force is false, so refreshSelectedKindItem always receives
        // false from here.
        if (force) {
            kindAdapter.clear();
        }
        if (kindAdapter.size() == 0) {
            // Same kind load as in onCreateView: HomeLoadHandler code 6 on an I/O thread, code 0
            // on the main thread.
            io.reactivex.Observable.create(new HomeLoadHandler(this, 6)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HomeLoadHandler(this, 0), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        } else {
            refreshSelectedKindItem(force);
        }
    }

    /**
     * Replays the selection of the current kind through KindSelectListener, so the reload passes
     * through the same 150 ms debounce. Nothing happens when there is no selection or after
     * release() has cleared the listener. findViewHolderForAdapterPosition returns null when that
     * item has no attached view.
     */
    public final void refreshSelectedKindItem(boolean fastScroll) {
        int selectedIndex = kindsGrid.getSelectedPosition();
        if (selectedIndex >= 0) {
            if(kindSelectListener != null){
                // fastScroll stays set on the listener after this call and is copied into later
                // selections too, until it is set again.
                kindSelectListener.fastScroll = fastScroll;
                kindSelectListener.onChildViewHolderSelected(kindsGrid, kindsGrid.findViewHolderForAdapterPosition(selectedIndex), selectedIndex, 0);
            }
        }
    }



    /**
     * Saves the current margin before changing it. Nothing is saved or laid out again when the
     * margin stays the same.
     */
    public final void setTopMargin(int margin) {

        // Example: with a margin of 120, setTopMargin(0) saves 120 and sets 0; a later
        // setTopMargin(120) saves 0 and sets 120. savedTopMargin therefore holds the margin from
        // before the last real change.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) moviesGrid.getLayoutParams();
        if(layoutParams.topMargin == margin){
            return;
        }
        savedTopMargin = layoutParams.topMargin;

        layoutParams.topMargin = margin;
        // setLayoutParams makes the grid lay out again with the new margin.
        moviesGrid.setLayoutParams(layoutParams);
    }

    /**
     * 清除电影列表数据，用于 layType=4 类型的分类
     */
    public final void clearMovies() {
        // 取消正在进行的背景加载
        cancelBgLoad();
        // 隐藏背景
        bgImageView.setVisibility(View.GONE);
        bgMaskText.setVisibility(View.GONE);

        // A margin of 0 lifts the grid up; if the margin was not already 0, setTopMargin stores
        // the old one in savedTopMargin.
        setTopMargin(0);

        // 移除所有列表数据
        moviesGrid.setAdapter(null);
        // Channel rows are reloaded only when LiveHelper already holds channels; with fastScroll
        // false, the result goes to HomeLoadHandler code 7.
        if(LiveHelper.channelMap != null && ! LiveHelper.channelMap.isEmpty()){
            refreshKinds(false, -1);
        }
    }

    /**
     * 取消正在进行的背景加载任务
     */
    public final void cancelBgLoad() {
        // A second call finds the field null and does nothing.
        if (bgLoadDisposable != null) {
            bgLoadDisposable.dispose();
            bgLoadDisposable = null;
        }
    }

    /**
     * 使用交叉淡入淡出动画切换背景图
     */
    public final void crossFadeBackground(Drawable from, Drawable to) {
        // Both layers stay visible during the fade. After 300 ms TransitionRunnable replaces the
        // transition with the target drawable.
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{from, to});
        // With cross-fade enabled, the first layer fades out while the second fades in, instead of
        // the second being drawn over an opaque first layer.
        transition.setCrossFadeEnabled(true);
        bgImageView.setImageDrawable(transition);
        transition.startTransition(300);
        bgImageView.postDelayed(new TransitionRunnable(this, transition, to, 1), 300);
    }

    /**
     * 内容区域移回原位，随后淡入顶部图标和 logo
     */
    public final void showContentAnimated() {
        // Each animation starts from the view's current translationY, so a popup slide stopped
        // partway still ends at 0. The icons and logo become visible and fade in only when the set
        // ends; unlike AnimEndListener, this does not touch popupShowing.
        AnimatorSet contentAnim = new AnimatorSet();
        contentAnim.playTogether(
                ObjectAnimator.ofFloat(kindsGrid, "translationY", kindsGrid.getTranslationY(), 0f),
                ObjectAnimator.ofFloat(moviesGrid, "translationY", moviesGrid.getTranslationY(), 0f),
                ObjectAnimator.ofFloat(bgImageView, "translationY", bgImageView.getTranslationY(), 0f)
        );
        contentAnim.setDuration(300);
        contentAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // 恢复顶部 icon 和 logo
                topIconsView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.VISIBLE);
                topIconsView.setAlpha(0f);
                logoView.setAlpha(0f);
                topIconsView.animate().alpha(1f).setDuration(200).start();
                logoView.animate().alpha(1f).setDuration(200).start();
            }
        });
        contentAnim.start();
    }

    /**
     * Hides the mask and popup first, then uses pos to pick a page, the search, a dialog or a
     * startup task; an index outside 0 to 8 only hides the popup. If hideMaskAndPopup returns
     * early because popupShowing is set, the chosen action still runs.
     */
    public final void onTopIconSelected(int pos) {
        // 隐藏蒙层和弹窗
        hideMaskAndPopup();

        switch (pos) {
            case 0:
                ((BaseActivity)getActivity()).changeFragmentAnim(new ErrorPageFragment());
                break;
            case 1: // 播放历史
                ((BaseActivity)getActivity()).changeFragmentAnim(FavHistoryFragment.newHistoryInstance());
                break;
            case 2: // 收藏夹
                ((BaseActivity)getActivity()).changeFragmentAnim(FavHistoryFragment.newCollectInstance());
                break;
            case 3: // 搜索
                CacheFileUtils.openSearch(getContext());
                break;
            case 4:
                new LanguageDialog(getActivity()).show();
                break;
            case 5:
                // A startup task still running from an earlier choice is disposed before the new
                // one starts.
                if(delayedDisposable != null){
                    delayedDisposable.dispose();
                    delayedDisposable = null;
                }

                io.reactivex.internal.observers.LambdaObserver searchDisposable = null;
                Context f = getContext();
                HomeLoadHandler handler = new HomeLoadHandler(this, 8);
                if (f != null) {
                    io.reactivex.Observable task = io.reactivex.Observable.create(new StartupTask(f, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    // StartupTask code 1 runs on an I/O thread, and its result reaches
                    // HomeLoadHandler code 8 through CallbackDispatcher code 4 on the main thread.
                    // With no context, nothing starts and delayedDisposable ends up null.
                    searchDisposable = new io.reactivex.internal.observers.LambdaObserver<>(new CallbackDispatcher(handler, 4), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
                    task.subscribe(searchDisposable);
                }
                delayedDisposable = searchDisposable;
                break;
            case 6:
                new DecodeDialog(getActivity()).show();
                break;
            case 7:
                new LanguageDialog(getActivity()).show();
                break;
            case 8:
                new HelpDialog(getActivity()).show();
                break;
        }
    }

    /**
     * 隐藏蒙层和弹窗，带动画效果，恢复内容区域
     */
    public final void hideMaskAndPopup() {
        // 防重复调用：正在打开/关闭时忽略
        if (popupShowing) {
            return;
        }

        // 1. 隐藏蒙层（淡出动画）
        maskView.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(new ViewAnimTask(this, 3))
                .start();

        // 2. 若弹窗已显示，先播放收起动画
        if (popupMenu != null && popupMenu.popupWindow.isShowing()) {
            View viewPop = popupMenu.popupWindow.getContentView();
            if (viewPop != null) {
                viewPop.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction( new ViewAnimTask(this, 4))
                        .start();
                return;
            } else {
                // 未获取 ContentView，直接 dismiss 并恢复内容区域
                popupMenu.popupWindow.dismiss();
                showContentAnimated();
            }
        } else {
            showContentAnimated();
        }
    }
}
