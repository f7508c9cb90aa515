/*
 * Drives a TV movie-browsing page made of a first-level kind list, a second-level kind list, a
 * menu of filter rows and a five-column movie grid, each backed by a leanback ArrayObjectAdapter
 * built once in onCreate. Choosing a first kind clears the menu and restarts two background loads;
 * choosing a second kind, a menu option or the filter button ends in loadMovies, which cancels
 * in-flight work and scans movies with the shared scanParams. Scrolling down the grid raises
 * scanParams.pageNo and loads again without clearing. The nested listener classes keep a
 * back-reference to the fragment and share its public fields: the selection indices, the current
 * kinds and the Disposable fields, each disposed before it is replaced.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.renbevia.BaseActivity;
import com.owen.widget.TvHorizontalScrollView;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.ViewHolderHelper;

import app.home.presenter.FirstListPresenter;
import app.home.presenter.FocusChangeListener;
import app.home.presenter.KindPresenter2;
import app.home.presenter.PresenterSelector;
import app.home.presenter.MenuKindPresenter;
import app.home.presenter.MenuPresenter;
import app.home.presenter.MoviePresenter;
import app.home.presenter.ScreenPresenter;

import focus.EdgeKeyHelper;
import vod.userdata.MovieTagHelper;
import base.BaseFragment;
import startup.AppConfig;
import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import androidx.leanback.system.Settings;
import tasks.UiTask;
import app.live.ui2.TransitionRunnable;
import util.CacheFileUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the two kinds it was opened with and swaps them as the user moves through the lists, so
 * firstKind must be non-null from construction on because onCreateView and several key handlers
 * read it without a check.
 */
public final class MoviesFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;
    public AtomicInteger pageCounter = new AtomicInteger(0);
    public LinearLayout searchView;
    public LinearLayout filterView;
    public VerticalGridView firstList;
    public VerticalGridView secondList;
    public TextView currentFirstName;

    public LVCircularRing loadingSpin;

    public LVCircularRing classLoadingSpin;

    public androidx.leanback.widget.ArrayObjectAdapter firstKindAdapter;
    public androidx.leanback.widget.ArrayObjectAdapter secondKindAdapter;
    public androidx.leanback.widget.ItemBridgeAdapter firstKindPresenter;
    public androidx.leanback.widget.ItemBridgeAdapter secondKindPresenter;
    public FirstListPresenter firstListPresenter;
    public KindPresenter2 kindPresenter2;
    public ScreenPresenter videoFocusHandler;
    public MenuKindPresenter leanFocusHandler;
    public androidx.leanback.widget.ArrayObjectAdapter videoAdapter;
    public androidx.leanback.widget.ItemBridgeAdapter movieAdapterPresenter;
    public androidx.leanback.widget.ArrayObjectAdapter movieAdapter;

    public VerticalGridView leanMenu;

    public TextView videoNumText;
    public EdgeKeyHelper focusHelper;
    public LinearLayout leftMenu;
    public MoviePresenter kindPresenter;
    public FirstListListener firstListListener;
    public SecondListListener secondListListener;
    public ClickListener clickListener;
    public RelativeLayout screenResultsRoot;
    public TextView screenResults;
    public TvHorizontalScrollView scrollView;
    public VodKind firstKind;
    public VodKind secondKind;
    /**
     * Raised before some programmatic focus moves to the filter button; it is only set here, never
     * cleared.
     */
    public boolean suppressFocus = false;
    public FocusKeyListener keyListener;
    public ImageView backgroundImage;
    public PaletteBackground glideTarget;

    public MovieScanConfig scanParams;


    public Disposable movieDisposable;

    public Disposable scanDisposable;

    public MoviePresenter.RowListener videoAdapterWrapper;

    public LambdaObserver loadDisposable;

    public Disposable kindDisposable;

    public Disposable firstListDisposable;

    public GradientDrawable defaultBackground;
    
    /**
     * Minus one, here and in the two selection indices below, means nothing has been chosen yet.
     */
    public int lastSelectedIndex = -1;

    public VerticalGridView videoList;

    public MovieSelectionListener selectionListener;

    /**
     * Index into firstKindAdapter of the chosen first kind; MovieItemListener only trusts it after
     * a range check.
     */
    public AtomicInteger firstSelectedIndex = new AtomicInteger(-1);
    /**
     * Index into secondKindAdapter of the chosen second kind; -1 tells the key handlers that the
     * filter menu is showing instead of a second-kind result.
     */
    public AtomicInteger secondSelectedIndex = new AtomicInteger(-1);
    /**
     * Maps a lean menu row to the position of the option chosen in it; SparseIntArray.get returns
     * 0 for a row never stored, so each row starts on its first option.
     */
    public SparseIntArray kindPositions = new SparseIntArray();

    public SparseArray<VodKind> kindSelections = new SparseArray<>();

    /**
     * Set by leave and cleared by onResume; while true the first and second list listeners ignore
     * selections.
     */
    public boolean paused;

    /**
     * The view that had focus when the page was left for search, filter or a movie's details;
     * onCreateView posts a focus task on it when the page is rebuilt.
     */
    public View pendingFocusView;

    /**
     * The second-list item view last selected or keyed on, whose status and colour are reset when
     * the filter menu takes over.
     */
    public View lastFocusedView;

    public AtomicInteger pageCount = new AtomicInteger(0);

    public MoviesFragment(VodKind kind1, VodKind kind2) {
        this.firstKind = kind1;
        this.secondKind = kind2;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.content.Context context = getContext();
        this.focusHelper = new EdgeKeyHelper(12);
        this.firstListPresenter = new FirstListPresenter(context);
        this.firstKindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(this.firstListPresenter);
        this.firstKindPresenter = new androidx.leanback.widget.ItemBridgeAdapter(this.firstKindAdapter);
        this.kindPresenter2 = new KindPresenter2(context);
        this.videoFocusHandler = new ScreenPresenter(context);
        this.secondKindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new PresenterSelector(1));
        this.secondKindPresenter = new androidx.leanback.widget.ItemBridgeAdapter(this.secondKindAdapter);
        MenuPresenter menuPresenter = new MenuPresenter(context);
        // movieAdapter feeds the lean menu; KindItemListener reads each of its entries as an
        // ArrayObjectAdapter of VodKind options.
        this.movieAdapter = new androidx.leanback.widget.ArrayObjectAdapter(menuPresenter);
        this.movieAdapterPresenter = new androidx.leanback.widget.ItemBridgeAdapter(this.movieAdapter);
        this.leanFocusHandler = new MenuKindPresenter(context);
        MoviePresenter moviePresenter1 = new MoviePresenter(context);
        this.kindPresenter = moviePresenter1;
        this.videoAdapter = new androidx.leanback.widget.ArrayObjectAdapter(moviePresenter1);
        // The row listener wraps videoAdapter and is the ItemBridgeAdapter that the shadow setup
        // in onCreateView configures for the grid.
        MoviePresenter.RowListener rowListener = new MoviePresenter.RowListener(this.kindPresenter);
        this.videoAdapterWrapper = rowListener;
        rowListener.setAdapter(this.videoAdapter);
        this.kindPresenter.addListener(new MovieItemListener(this));
        this.selectionListener = new MovieSelectionListener(this);
        this.leanFocusHandler.addListener(new KindItemListener(this));
        this.firstListListener = new FirstListListener(this);
        this.secondListListener = new SecondListListener(this);
        this.firstListPresenter.addListener(this.firstListListener);
        this.kindPresenter2.addListener(this.secondListListener);
        this.videoFocusHandler.addListener(this.secondListListener);
        this.keyListener = new FocusKeyListener(this);
        this.clickListener = new ClickListener(this);
        this.scanParams = new MovieScanConfig();
        this.initScanParams();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.movies_page_layout, container, false);
            this.scrollView = this.rootView.findViewById(R.id.movies_page_layout_scrollView);
            this.searchView = this.rootView.findViewById(R.id.movies_page_layout_search);
            this.filterView = this.rootView.findViewById(R.id.movies_page_layout_filter);
            this.firstList = this.rootView.findViewById(R.id.movies_page_layout_first_list);
            this.secondList = this.rootView.findViewById(R.id.movies_page_layout_second_list);
            this.currentFirstName = this.rootView.findViewById(R.id.movies_page_layout_current_first_name);
            this.leftMenu = this.rootView.findViewById(R.id.movies_page_layout_left_menu);
            this.leanMenu = this.rootView.findViewById(R.id.movies_page_layout_lean_menu);
            this.videoList = this.rootView.findViewById(R.id.movies_page_layout_lean_video_list);
            this.loadingSpin = this.rootView.findViewById(R.id.movies_page_layout_spin);
            this.classLoadingSpin = this.rootView.findViewById(R.id.movies_page_layout_class_spin);
            this.screenResultsRoot = this.rootView.findViewById(R.id.movies_page_layout_screen_results_root);
            this.screenResults = this.rootView.findViewById(R.id.movies_page_layout_screen_results);
            this.videoNumText = this.rootView.findViewById(R.id.movies_page_layout_video_num);
            this.backgroundImage = this.rootView.findViewById(R.id.movies_page_layout_bg_v);
            Resources resources = this.getResources();
            this.loadingSpin.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            this.classLoadingSpin.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            this.leanMenu.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing));
            this.firstList.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_layout_first_list_vertical_spacing));
            // Five columns here must match the literal 5 that MovieItemListener uses to find edges
            // and rows.
            this.videoList.setNumColumns(5);
            this.videoList.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_video_item_vertical_spacing));
            MoviePresenter kindPresenterRef = this.kindPresenter;
            VerticalGridView gridView = this.videoList;
            ItemBridgeAdapter adapter = this.videoAdapterWrapper;
            // One-time shadow overlay and focus highlight setup for the video grid.
            if (!kindPresenterRef.interactive) {
                // Setting interactive first makes this block run only once per presenter, even
                // though onCreateView runs again on every return to the page.
                kindPresenterRef.interactive = true;
                android.content.Context gridContext = gridView.getContext();
                if (kindPresenterRef.focusHighlighter == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(kindPresenterRef.pendingFlag);
                    builder.needsRoundedCorner(kindPresenterRef.titleVisible);
                    builder.needsShadow(kindPresenterRef.imageVisible);
                    builder.preferZOrder(!androidx.leanback.system.Settings.getInstance(gridContext).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper helper = builder.build(gridContext);
                    kindPresenterRef.focusHighlighter = helper;
                    // A wrapper is only created when the helper asks for one; otherwise rowBinder
                    // keeps its earlier value, which is what setWrapper receives below.
                    if (helper.needsWrapper()) {
                        kindPresenterRef.rowBinder = new ItemBridgeAdapterShadowOverlayWrapper(helper);
                    }
                }
                adapter.setWrapper(kindPresenterRef.rowBinder);
                kindPresenterRef.focusHighlighter.prepareParentForShadow(gridView);
                // Shadow type 3 is the leanback dynamic z-order shadow, which draws focus through
                // elevation, so custom focus drawing order is turned on only for the other types.
                gridView.setFocusDrawingOrderEnabled(kindPresenterRef.focusHighlighter.getShadowType() != 3);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, kindPresenterRef.columns, kindPresenterRef.pendingFlag);
            }
            this.searchView.setOnClickListener(this.clickListener);
            this.searchView.setOnKeyListener(this.keyListener);
            this.filterView.setOnClickListener(this.clickListener);
            this.filterView.setOnKeyListener(this.keyListener);
            this.filterView.setOnFocusChangeListener(new FocusChangeListener(this, 2));
            this.rootView.setBackground(AppMain.getDefGradientBg(102));
            this.scrollView.post(new ScrollFocusTask(this, 0));
            this.videoList.addOnChildViewHolderSelectedListener(this.selectionListener);
        }
        this.currentFirstName.setText(this.firstKind.getUiName());
        // The previous kind-menu subscription is disposed first, so two quick returns to the page
        // never leave two loads racing to fill the menu.
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
        // The producer runs on an io thread after a 150 ms delay and the result is delivered on
        // the main thread.
        Observable source = Observable.create(new KindMenuCallback(this, 5))
                .delay(150L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // ON_ERROR_MISSING sends any error to RxJava's global error handler as
        // OnErrorNotImplementedException rather than to a callback here.
        LambdaObserver observer = new LambdaObserver<>(new KindMenuCallback(this, 6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        source.subscribe(observer);
        this.loadDisposable = observer;
        Objects.toString(this.pendingFocusView);
        // Set by the click handlers before the page is left; posting defers the focus task until
        // the reattached views have been laid out.
        if (this.pendingFocusView != null) {
            this.pendingFocusView.post(new ScrollFocusTask(this, 1));
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void release() {
        FragmentRouter.getInstance().remove(this);
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
        if (this.kindDisposable != null) {
            this.kindDisposable.dispose();
            this.kindDisposable = null;
        }
        if (this.firstListDisposable != null) {
            this.firstListDisposable.dispose();
            this.firstListDisposable = null;
        }
        this.cancelMovieLoad();
        this.cancelKindLoad();
    }

    /**
     * Switches from a second-kind result to the filter menu: the second selection becomes -1, the
     * current second kind and its item view get status 2 and the matching colour, the results bar
     * is hidden (8 is GONE) and the menu shown (0 is VISIBLE), then a forced reload runs.
     */
    public void showKindLoading() {
        this.secondSelectedIndex.set(-1);
        if (this.secondKind != null) {
            this.secondKind.setStatus(2);
        }
        if (this.lastFocusedView != null) {
            ViewHolderHelper.changeKindStatusForViewTag(this.lastFocusedView, 2);
            KindPresenter2.KindHolder holder = (KindPresenter2.KindHolder) this.lastFocusedView.getTag();
            if (holder != null) {
                holder.updateColor(2, this.kindPresenter2);
            }
        }
        this.screenResultsRoot.setVisibility(8);
        this.leanMenu.setVisibility(0);
        this.loadMovies(true);
    }

    public void updateTitle() {
        // The result counter "n/total" of the grid's current selection.
        int total = this.scanParams.total;
        this.videoNumText.setText((total > 0 ? Math.max(this.videoList.getSelectedPosition(), 0) + 1 : 0) + "/" + total);
    }

    /**
     * Only one spinner is stopped per call: if the main spinner is showing it is hidden and the
     * method returns, leaving the class spinner for a later call.
     */
    public void hideLoading() {
        if (this.loadingSpin.getVisibility() == 0) {
            this.loadingSpin.stopAnim();
            this.loadingSpin.setVisibility(8);
            return;
        }
        if (this.classLoadingSpin.getVisibility() == 0) {
            this.classLoadingSpin.stopAnim();
            this.classLoadingSpin.setVisibility(8);
        }
    }

    /**
     * Cancels both movie-load subscriptions, then shows the main spinner and hides the class
     * spinner. With forceRefresh the grid is detached and the result and counter texts are emptied
     * before the title load starts; without it, as when paging down, the grid and its items stay
     * in place.
     */
    public void loadMovies(boolean forceRefresh) {
        this.cancelMovieLoad();
        this.cancelKindLoad();
        if (this.loadingSpin.getVisibility() != 0) {
            this.loadingSpin.setVisibility(0);
            this.loadingSpin.startAnim();
        }
        if (this.classLoadingSpin.getVisibility() == 0) {
            this.classLoadingSpin.setVisibility(8);
        }
        if (forceRefresh) {
            this.videoList.setAdapter(null);
            this.cancelKindLoad();
            this.screenResults.setText("");
            this.videoNumText.setText("");
            // Runs on an io thread and hands the result to TitleBinder on the main thread; its
            // Disposable is what cancelKindLoad disposes.
            this.scanDisposable = Observable.create(new KindMenuCallback(this, 7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TitleBinder(this));
        }
        // ParamsBuilder serves twice: as the source that emits the scan config and, in a second
        // instance below, as the consumer of the scan result, both told whether this is a forced
        // refresh.
        ParamsBuilder paramsBuilder = new ParamsBuilder(this, forceRefresh);
        // There is no subscribeOn, so the source and the flatMap run on the subscribing thread
        // unless the observable returned by scanMovies switches threads; delay moves each emission
        // to RxJava's computation scheduler before observeOn brings it back to the main thread.
        this.movieDisposable = Observable.create(paramsBuilder)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object value) {
                        MovieScanConfig params = (MovieScanConfig) value;
                        return MovieTagHelper.getInstance().scanMovies(AppConfig.getBaseUrl(), MoviesFragment.this.getContext(), params);
                    }
                })
                .delay(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParamsBuilder(this, forceRefresh), new KindMenuCallback(this, 2));
    }

    /**
     * reset runs first so that no field from an earlier query survives; the page size comes from
     * an integer resource, so it can differ between device configurations.
     */
    public void initScanParams() {
        this.scanParams.reset();
        this.scanParams.method = "1-1-33";
        this.scanParams.uiPage = "MoviesPage";
        this.scanParams.statusFlag = true;
        this.scanParams.scanType = 3;
        this.scanParams.pageSize = this.getResources().getInteger(R.integer.video_item_count_in_page);
        this.scanParams.sortType = 0;
    }

    /**
     * Cross-fades from the old drawable to the new one over 300 ms; the runnable is posted with
     * the same 300 ms delay, so it runs once the fade has had time to finish.
     */
    public void crossFadeBackground(Drawable oldDrawable, Drawable newDrawable) {
        final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
        transition.setCrossFadeEnabled(true);
        this.backgroundImage.setImageDrawable(transition);
        transition.startTransition(300);
        this.backgroundImage.postDelayed(new TransitionRunnable(this, transition, newDrawable, 2), 300L);
    }

    /**
     * Disposing and nulling lets callers test the field for null to see whether a page load is in
     * flight, as the down-key paging check does.
     */
    public void cancelMovieLoad() {
        if (this.movieDisposable != null) {
            this.movieDisposable.dispose();
            this.movieDisposable = null;
        }
    }

    public void cancelKindLoad() {
        if (this.scanDisposable != null) {
            this.scanDisposable.dispose();
            this.scanDisposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void leave() {
        this.paused = true;
    }

    /**
     * Handles clicks and D-pad keys on the movie grid, where position is the item index in the
     * five-column grid.
     */
    public static final class MovieItemListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public MovieItemListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (this.fragment == null) {
                return;
            }
            VodMovie selected = (VodMovie) this.fragment.videoAdapter.get(position);
            int kindIdx = this.fragment.firstSelectedIndex.get();
            if (kindIdx >= 0 && kindIdx < this.fragment.firstKindAdapter.size()) {
                VodKind kind = (VodKind) this.fragment.firstKindAdapter.get(kindIdx);
                selected.addReMark(kind.getName());
            }
            BaseActivity parent = (BaseActivity) this.fragment.getActivity();
            MovieDetailsFragment detail = new MovieDetailsFragment(selected);
            parent.changeFragmentAnim(detail);
            this.fragment.pendingFocusView = this.fragment.videoList;
        }

        @Override
        public void onItemKeyCode(View view, int row, KeyEvent event, int position) {
            int col = position / 5;
            if (this.fragment == null) {
                return;
            }
            switch (row) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Position 9 gives (9 + 1) % 5 == 0, the right-most column, so the key is
                    // handed to the edge helper.
                    if ((position + 1) % 5 == 0) {
                        this.fragment.focusHelper.onHorizontalEdge(view);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the first column goes back to the filter button when no second
                    // kind is chosen or the first kind has no areas; otherwise it marks the
                    // remembered second-list kind with status 2 and posts a task on the grid view.
                    if (position % 5 == 0) {
                        this.fragment.secondSelectedIndex.get();
                        this.fragment.scrollView.setIgoreKeyEvent(true);
                        this.fragment.kindPresenter.keyHandled = true;
                        if (this.fragment.secondSelectedIndex.get() == -1) {
                            this.fragment.suppressFocus = true;
                            this.fragment.filterView.requestFocus();
                        } else if (this.fragment.firstKind.getArea().isEmpty()) {
                            this.fragment.filterView.requestFocus();
                        } else if (this.fragment.lastFocusedView != null) {
                            VodKind kind = (VodKind) this.fragment.lastFocusedView.getTag(R.id.vh_data);
                            if (kind != null) {
                                kind.setStatus(2);
                            }
                            view.post(new UiTask(this, 20));
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Positions 0 through 5 only swap the lean menu out for the results bar and
                    // never trigger paging.
                    if (position <= 5) {
                        this.fragment.leanMenu.setVisibility(8);
                        this.fragment.screenResultsRoot.setVisibility(0);
                        break;
                    }
                    // Paging starts only when no page load is in flight, so repeated presses
                    // cannot start overlapping loads.
                    boolean idle = this.fragment.movieDisposable == null || this.fragment.movieDisposable.isDisposed();
                    if (idle) {
                        // Close to the last loaded row: load the next page, or signal the end.
                        int currentPage = this.fragment.scanParams.pageNo;
                        int totalPages = this.fragment.scanParams.resultCount;
                        Objects.toString(this.fragment.pageCount);
                        // Example: pageCount 4 and focus on row 3 gives 4 - 3 = 1, so with pageNo
                        // 2 and resultCount 5 the page becomes 3 and loads without clearing; at
                        // pageNo 5 the next page 6 is past resultCount and the edge helper gets
                        // the key instead.
                        if (this.fragment.pageCount.get() - col <= 1) {
                            int nextPage = currentPage + 1;
                            if (nextPage <= this.fragment.scanParams.resultCount) {
                                this.fragment.scanParams.pageNo = nextPage;
                                this.fragment.loadMovies(false);
                                break;
                            }
                            this.fragment.focusHelper.onVerticalEdge(view);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the top row leaves the grid: with no second kind chosen, focus goes
                    // into the last lean menu row through a task posted on that row's grid, which
                    // needs the row's view holder to exist; otherwise focus returns to the filter
                    // button.
                    if (position < 5) {
                        this.fragment.kindPresenter.keyHandled = true;
                        if (this.fragment.secondSelectedIndex.get() == -1) {
                            int itemCount = this.fragment.leanMenu.getLayoutManager().getItemCount();
                            if (itemCount > 0) {
                                ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) this.fragment.leanMenu.findViewHolderForAdapterPosition(itemCount - 1);
                                if (vh != null) {
                                    MenuPresenter.ViewHolder presenterVh = (MenuPresenter.ViewHolder) vh.getViewHolder();
                                    presenterVh.gridView.post(new UiTask(presenterVh, 19));
                                }
                            }
                        } else {
                            this.fragment.filterView.requestFocus();
                        }
                    }
                    // Within the first two rows the results bar is hidden, and the lean menu is
                    // shown again only when it, not a second kind, drives the results.
                    if (col <= 1) {
                        this.fragment.screenResultsRoot.setVisibility(8);
                        if (this.fragment.secondSelectedIndex.get() == -1) {
                            this.fragment.leanMenu.setVisibility(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSelected(View view, int position) {
        }
    }

    /**
     * Reacts to selection changes in the movie grid by swapping the page background for the
     * selected movie's image and updating the position counter.
     */
    public static final class MovieSelectionListener extends OnChildViewHolderSelectedListener {
        public MoviesFragment fragment;

        public MovieSelectionListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            if (this.fragment == null) return;
            // The range check protects against positions reported while the adapter is being
            // refilled; the counter below is still updated for such positions.
            if (position >= 0 && position < this.fragment.videoAdapter.size()) {
                Object item = this.fragment.videoAdapter.get(position);
                if (item instanceof VodMovie) {
                    VodMovie movie = (VodMovie) item;
                    MoviesFragment host = this.fragment;
                    Context context = host.getContext();
                    if (context != null) {
                        // The drawable currently shown, or a transparent ColorDrawable when there
                        // is none, is the starting point of the next fade.
                        Drawable current = host.backgroundImage.getDrawable();
                        if (current == null) {
                            current = new ColorDrawable(0);
                        }
                        // Clearing the previous Glide target cancels its pending load, so a late
                        // image for an earlier selection cannot replace the background of the
                        // current one.
                        if (host.glideTarget != null) {
                            Glide.with(host).clear(host.glideTarget);
                            host.glideTarget = null;
                        }
                        host.backgroundImage.setVisibility(0);
                        if (movie != null && !TextUtils.isEmpty(movie.getImg())) {
                            String img = movie.getImg();
                            String imgUrl = !img.startsWith("http") ? HostUtil.Ins().getCurVodHost() + img : img;
                            host.glideTarget = new PaletteBackground(host, current);
                            RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap().load(imgUrl);
                            request.into(host.glideTarget);
                        } else {
                            if (host.defaultBackground == null) {
                                host.defaultBackground = AppMain.getDefGradientBg(102);
                            }
                            // The default gradient is built once and cached; each fade gets a new
                            // Drawable from its constant state rather than the cached instance
                            // itself.
                            host.crossFadeBackground(current, host.defaultBackground.getConstantState().newDrawable());
                        }
                    }
                }
            }
            // Example: position 0 with a scan total of 120 shows "1/120".
            this.fragment.videoNumText.setText((position + 1) + "/" + this.fragment.scanParams.total);
        }
    }

    /**
     * Handles the options inside the lean menu rows, where each row holds its own
     * ArrayObjectAdapter of VodKind options.
     */
    public static final class KindItemListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public KindItemListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (this.fragment == null) {
                return;
            }
            int parentPosition = this.fragment.leanMenu.getSelectedPosition();
            // A negative position means no menu row is selected, so there is no row adapter to
            // read.
            if (parentPosition < 0) {
                return;
            }
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) this.fragment.movieAdapter.get(parentPosition);
            int oldPos = this.fragment.kindPositions.get(parentPosition);
            VodKind oldKind = (VodKind) adapter.get(oldPos);
            oldKind.setStatus(2);
            oldKind.toString();
            VodKind kind = (VodKind) view.getTag(R.id.vh_data);
            kind.setStatus(0);
            kind.toString();
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            RecyclerView.Adapter adapterView = recyclerView.getAdapter();
            if (adapterView != null) {
                adapterView.notifyItemChanged(oldPos);
                adapterView.notifyItemChanged(position);
            }
            this.fragment.kindSelections.setValueAt(parentPosition, kind);
            this.fragment.kindPositions.put(parentPosition, position);
            this.fragment.loadMovies(true);
        }

        @Override
        public void onItemKeyCode(View view, int row, KeyEvent event, int position) {
            if (this.fragment == null) return;
            switch (row) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (position == 0) {
                        this.fragment.filterView.requestFocus();
                        this.fragment.leanFocusHandler.keyHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    int sel = this.fragment.leanMenu.getSelectedPosition();
                    if (sel == 0) {
                        this.fragment.searchView.requestFocus();
                        this.fragment.leanFocusHandler.keyHandled = true;
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSelected(View view, int position) {
        }
    }

    /**
     * Handles the first-level kind list, whose selection decides which categories the rest of the
     * page shows.
     */
    public static final class FirstListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public FirstListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int position) {
            if (this.fragment == null) {
                return;
            }
            if (this.fragment.paused) {
                return;
            }
            if (view != null && this.fragment.firstSelectedIndex.get() == position) {
                return;
            }
            this.fragment.firstSelectedIndex.set(position);
            MoviesFragment host = this.fragment;
            host.firstKind = (VodKind) host.firstKindAdapter.get(position);
            // The first kind's group params name its category, so every query of this page is scoped to it.
            host.firstKind.addOrDelGroupParams(host.firstKind.getJsonFieldName(), host.firstKind.getJsonFieldValue());
            this.fragment.currentFirstName.setText(this.fragment.firstKind.getUiName());
            // Only a real selection drops the second kind; a call with a null view keeps it.
            if (view != null) {
                this.fragment.secondKind = null;
            }
            if (this.fragment.firstListDisposable != null) {
                this.fragment.firstListDisposable.dispose();
                this.fragment.firstListDisposable = null;
            }
            // The menu is detached before its reload starts, so stale rows are not shown or
            // focused while the new ones load.
            this.fragment.leanMenu.setAdapter(null);
            this.fragment.firstListDisposable = Observable.create(new KindMenuCallback(this.fragment, 3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new KindMenuCallback(this.fragment, 4));
            if (this.fragment.kindDisposable != null) {
                this.fragment.kindDisposable.dispose();
                this.fragment.kindDisposable = null;
            }
            // Each of the two loads disposes its earlier subscription before starting, so
            // switching first kinds quickly keeps just the latest pair running.
            this.fragment.kindDisposable = Observable.create(new KindMenuCallback(this.fragment, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new KindMenuCallback(this.fragment, 1));
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemKeyCode(View view, int row, KeyEvent event, int position) {
            if (this.fragment == null) return;
            switch (row) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (position == 0) {
                        this.fragment.focusHelper.onVerticalEdge(view);
                        this.fragment.firstListPresenter.keyHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    ViewHolderHelper.changeKindStatusForViewTag(view, 0);
                    this.fragment.leftMenu.setVisibility(0);
                    this.fragment.scrollView.fullScroll(66);
                    // A first kind with no areas has no second list to enter, so focus goes to the
                    // filter button instead.
                    if (this.fragment.firstKind.getArea().isEmpty()) {
                        this.fragment.filterView.requestFocus();
                    } else {
                        this.fragment.secondList.requestFocus();
                        // 262144 is FOCUS_AFTER_DESCENDANTS, so the grid lets its children take
                        // focus before itself.
                        this.fragment.videoList.setDescendantFocusability(262144);
                    }
                    this.fragment.firstListPresenter.keyHandled = true;
                    break;
            }
        }
    }

    /**
     * Handles the second-level kind list and the screen rows, which both select a second kind and
     * load its movies.
     */
    public static final class SecondListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public SecondListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int position) {
            if (this.fragment == null) return;
            if (this.fragment.paused) return;
            // Same guard as the first list: a call with a null view always reloads, and a real
            // selection of the current index is ignored.
            if (view != null && this.fragment.secondSelectedIndex.get() == position) return;
            this.fragment.secondSelectedIndex.set(position);
            Objects.toString(this.fragment.secondSelectedIndex);
            this.fragment.secondKind = (VodKind) this.fragment.secondKindAdapter.get(position);
            this.fragment.lastFocusedView = view;
            this.fragment.screenResultsRoot.setVisibility(8);
            this.fragment.leanMenu.setVisibility(8);
            this.fragment.loadMovies(true);
        }

        @Override
        public void onItemClick(View view, int position) {
            // A click on the item already selected with a real view is therefore a no-op.
            this.onItemSelected(view, position);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemKeyCode(View view, int row, KeyEvent event, int position) {
            if (this.fragment == null) return;
            this.fragment.lastFocusedView = view;
            switch (row) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the first item clears its status and colour and hands focus back to
                    // the filter button.
                    if (position == 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                        KindPresenter2.KindHolder holder = (KindPresenter2.KindHolder) view.getTag();
                        if (holder != null) {
                            holder.updateColor(2, this.fragment.kindPresenter2);
                        }
                        this.fragment.filterView.requestFocus();
                        this.fragment.kindPresenter2.consumed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(view, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    this.fragment.scrollView.setIgoreKeyEvent(true);
                    // Right moves focus into the grid only when it has movies; with an empty grid
                    // the item keeps focus.
                    if (this.fragment.videoAdapter.size() > 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(view, 0);
                        this.fragment.videoList.requestFocus();
                        this.fragment.kindPresenter2.consumed = true;
                    }
                    break;
            }
        }
    }

    /**
     * Moves D-pad focus between the search and filter buttons and into the lists below, acting
     * only on key-down events.
     */
    public static final class FocusKeyListener implements View.OnKeyListener {
        public MoviesFragment fragment;

        public FocusKeyListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (this.fragment == null) return false;
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                // Up from search goes to the edge helper; up from filter shows a tip and posts a
                // focus task on the search view. Both consume the key.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (this.fragment.searchView == v) {
                        this.fragment.focusHelper.onVerticalEdge(this.fragment.searchView);
                        return true;
                    }
                    if (this.fragment.filterView == v) {
                        Toast.makeText(this.fragment.getContext(), R.string.movies_page_enter_search_tip, Toast.LENGTH_SHORT).show();
                        this.fragment.searchView.post(new FocusRunnable3(this, 2));
                        return true;
                    }
                    break;
                // The down cases post their focus tasks and then return false, so the default key
                // handling still runs as well.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.fragment.searchView == v) {
                        this.fragment.suppressFocus = true;
                        this.fragment.filterView.post(new FocusRunnable3(this, 0));
                    } else if (this.fragment.filterView == v) {
                        // With no areas there is no second list below, so the key goes to the edge
                        // helper and is consumed.
                        if (this.fragment.firstKind.getArea().isEmpty()) {
                            this.fragment.focusHelper.onVerticalEdge(this.fragment.filterView);
                            return true;
                        }
                        if (this.fragment.secondKind != null) {
                            this.fragment.secondKind.setStatus(2);
                        }
                        if (this.fragment.lastFocusedView != null) {
                            ViewHolderHelper.changeKindStatusForViewTag(this.fragment.lastFocusedView, 2);
                        }
                        this.fragment.secondList.post(new FocusRunnable3(this, 1));
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Routes clicks on the search and filter buttons.
     */
    public static final class ClickListener implements View.OnClickListener {
        public MoviesFragment fragment;

        public ClickListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (this.fragment == null) return;
            int id = v.getId();
            // Recorded before acting, so the clicked button regains focus when the page is
            // rebuilt.
            this.fragment.pendingFocusView = v;
            if (R.id.movies_page_layout_search == id) {
                CacheFileUtils.openSearch(v.getContext());
            } else if (R.id.movies_page_layout_filter == id) {
                this.fragment.showKindLoading();
            }
        }
    }

}
