/*
 * Builds a TV home screen fragment that shows category rows in a vertical grid along with a clock,
 * a network icon, the version name and a user info area. onCreate must run before onCreateView,
 * because it creates the receiver, presenters and listeners that the view code and onStart rely
 * on. onCreateView inflates the layout only once and caches it in rootView. On every call it
 * cancels and restarts two RxJava loads that run on background schedulers and deliver their
 * results on the main thread. TimeReceiver keeps the clock and network icon current between
 * onStart and leave, and release cuts the helpers' links to the fragment so the callbacks that
 * check for it return early.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import app.home.presenter.BitmapKindPresenter;
import app.home.presenter.KindPresenter;
import app.home.presenter.SimpleMovieRowPresenter;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.CacheFileUtils;

import com.rendara.utils.Utils;
import com.renbevia.BaseActivity;
import com.models.vod.datas.HomeListRow;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 首页
 */
public class HomeSimpleFragment extends BaseFragment {

    /**
     * Kept so that a later onCreateView can dispose of the running load before starting a new one;
     * it is null when nothing is pending.
     */
    public LambdaObserver loadKindsSubscription;//加载分类的任务
    public LambdaObserver loadInfoSubscription;//加载信息的任务

    public TextView versionView;//显示版本号
    public TextView macView;//显示MAC地址
    public VerticalGridView gridView;//竖向网格视图
    public ImageView ethView;//网络状态图标
    public ImageView headView;//头像视图
    public TextView timeView;//当前时间显示
    public LinearLayout infoLayout;//用户信息布局
    public KindPresenter headerPresenter;//分类的标题展现器
    public BitmapKindPresenter summaryPresenter;//分类的子项展现器
    /**
     * Set by item clicks and info clicks before navigating away; when it is non-null, onCreateView
     * posts ViewTask 1 to it.
     */
    public View focusedView;//当前聚焦的视图
    public TimeReceiver timeReceiver;//时钟广播接收器
    public ItemClickListener itemClickListener;//视频点击监听器
    public ItemSelectedListener itemSelectedListener;//聚焦监听器
    public ChildSelectedListener childSelectedListener;//子项聚焦监听器
    public InfoClickListener infoClickListener;//用户信息点击监听器
    public boolean isFirstResume;//是否初次恢复

    /**
     * Both presenters get the same listeners in onCreate, but onCreateView gives them different
     * spacing.
     */
    public SimpleMovieRowPresenter topRows;
    public SimpleMovieRowPresenter bottomRows;
    public final ItemBridgeAdapter rowAdapter;

    /**
     * The presenters and adapter are built here, not in onCreate, so onCreate can configure them
     * before any view exists.
     */
    public HomeSimpleFragment() {
        new RowHeaderPresenter().setNullItemVisibilityGone(true);
        new HashMap<>();
        topRows = new SimpleMovieRowPresenter();
        bottomRows = new SimpleMovieRowPresenter();
        rowAdapter = new ItemBridgeAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, the view lookups and the listeners are set up only on the first call; a
        // recreated view returns the cached rootView, while the loads below still rerun each time.
        if (rootView == null) {
            //加载首页布局
            rootView = (ViewGroup) inflater.inflate(R.layout.home_simple_page_layout, container, false);
            //获取控件
            TextView vipDays = rootView.findViewById(R.id.vip_days);
            ethView = rootView.findViewById(R.id.eth);
            headView = rootView.findViewById(R.id.head);
            timeView = rootView.findViewById(R.id.time);
            versionView = rootView.findViewById(R.id.version);
            macView = rootView.findViewById(R.id.mac);
            infoLayout = rootView.findViewById(R.id.info);
            gridView = rootView.findViewById(R.id.grid);
            Resources rs = getResources();
            // The spacing is read with getInteger rather than as a dimension, so the stored number
            // is applied as raw pixels.
            gridView.setVerticalSpacing(rs.getInteger(R.integer.home_simple_page_grid_vertical_space));//设置竖直向间距
            //设置点击监听器
            infoLayout.setOnClickListener(infoClickListener);
            //设置子项聚焦监听
            gridView.setOnChildViewHolderSelectedListener(childSelectedListener);
            //显示版本信息
            versionView.setText(getString(R.string.home_simple_page_version_fmt, com.rendara.utils.Utils.getVerName(getContext())));
        }
        //加载分类数据
        if (loadKindsSubscription != null) {
            //如果已经存在加载任务则取消
            loadKindsSubscription.dispose();
            loadKindsSubscription = null;
        }
        // This is reapplied on every call: top rows get a gap of 45 and bottom rows a gap of 20.
        topRows.spacing = 45;
        bottomRows.spacing = 20;
        //执行数据源加载
        Observable kindsFlow = Observable.create(new KindListSubscriber(this))
                //在IO线程处理订阅源
                .subscribeOn(Schedulers.io())
                //返回主线程进行用户观察者
                .observeOn(AndroidSchedulers.mainThread());
        //定义用户观察者
        LambdaObserver kindsSubscription = new LambdaObserver<>(new CallbackDispatcher(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // CallbackDispatcher with tag 0 receives each value on the main thread; an error goes to
        // Functions.ON_ERROR_MISSING, which RxJava reports through RxJavaPlugins as
        // OnErrorNotImplementedException instead of handling it here.
        kindsFlow.subscribe(kindsSubscription);
        // The handle is stored only after subscribing, so the dispose step at the next
        // onCreateView stops this exact subscription.
        loadKindsSubscription = kindsSubscription;
        //停止之前的查询任务
        if (loadInfoSubscription != null) {
            loadInfoSubscription.dispose();
            loadInfoSubscription = null;
        }
        //定义源并进行线程处理
        Observable mappedFlow = Observable.create(new MacAddressSource(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        //定义用户观察者，处理观察结果
        LambdaObserver subscription = new LambdaObserver<>(new KindListSubscriber(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        //启动任务
        mappedFlow.subscribe(subscription);
        // The MacAddressSource runs on the computation scheduler and its values reach a
        // KindListSubscriber on the main thread; the handle is kept for the same
        // cancel-then-restart pattern as the category load.
        loadInfoSubscription = subscription;
        //投递到主线程执行数据显示
        headView.post(new ViewTask(this, 0));
        // View.post queues the tasks on the main thread, so they run after this method returns and
        // after rootView is handed back; task 1 is queued only when an earlier click recorded a
        // focused view.
        if (focusedView != null) {
            focusedView.post(new ViewTask(this, 1));
        }
        return rootView;
    }

    @Override
    public final void onStart() {
        // start registers the receiver and writes the time at once, so the clock shows before the
        // first minute tick arrives.
        super.onStart();
        //更新时钟和网络状态
        timeReceiver.start();
    }

    @Override
    public final void leave() {
        //停止时钟和网络接收
        timeReceiver.stop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建展示器
        Context context = getContext();
        // Every helper gets a reference to this fragment, and release later clears it so callbacks
        // arriving after teardown can skip their work.
        timeReceiver = new TimeReceiver(this);
        headerPresenter = new KindPresenter(context);
        summaryPresenter = new BitmapKindPresenter(context);
        itemClickListener = new ItemClickListener(this);
        itemSelectedListener = new ItemSelectedListener();
        childSelectedListener = new ChildSelectedListener(this);
        infoClickListener = new InfoClickListener(this);

        //注册监听器
        topRows.setHeaderPresenter(null);
        // Because both row presenters share one selection listener and one click listener, a click
        // in either row goes through ItemClickListener; the null header presenter means rows draw
        // no header.
        topRows.setOnItemViewSelectedListener(itemSelectedListener);
        topRows.setOnItemViewClickedListener(itemClickListener);

        bottomRows.setHeaderPresenter(null);
        bottomRows.setOnItemViewSelectedListener(itemSelectedListener);
        bottomRows.setOnItemViewClickedListener(itemClickListener);
    }

    @Override
    public final void release() {
        // Each helper is nulled after being detached, so a second call to release finds null and
        // skips it; the receiver is only detached here, not unregistered.
        if (timeReceiver!=null){
            timeReceiver.destroy();
            timeReceiver = null;
        }
        if (childSelectedListener!=null){
            childSelectedListener.destroy();
            childSelectedListener = null;
        }
        if (itemClickListener!=null){
            // ItemClickListener has no destroy method, so its reference is cleared directly; its
            // onItemClicked does not check for null.
            itemClickListener.fragment = null;
            itemClickListener = null;
        }
        if (itemSelectedListener!=null){
            itemSelectedListener.destory();
            itemSelectedListener = null;
        }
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
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only row presenters that are RowPresenter are updated; any other presenter leaves the selection flag
     * untouched.
     */
    public static void setRowItemSelected(HomeSimpleFragment fragment,ItemBridgeAdapter.ViewHolder holder, boolean select) {
        Presenter presenter = holder.getPresenter();
        if (presenter instanceof RowPresenter){
            RowPresenter adapter = (RowPresenter)presenter;
            // The call goes through the row presenter's own holder, which the bridge adapter
            // wraps, so that presenter can apply its selected look to the whole row.
            adapter.setRowViewSelected(holder.getViewHolder(), select);
        }
    }

    /**
     * 更新时钟和网络状态图标
     */
    public static final class TimeReceiver extends BroadcastReceiver {
        public HomeSimpleFragment fragment;//关联的页面
        /**
         * HH:mm gives a 24-hour clock, so 2:05 pm shows as 14:05.
         */
        public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//时间格式化器

        public TimeReceiver(HomeSimpleFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 启动广播接收
         */
        public void start() {
            // Registration is wrapped in a try block, so a detached fragment whose getContext
            // returns null fails silently rather than crashing onStart.
            try {
                //建立接收过滤器
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                //注册接收器
                fragment.getContext().registerReceiver(this, filter);
            } catch (Exception ignored) {
            }
            // ACTION_TIME_TICK only fires on minute boundaries, so without this write the clock
            // would stay blank for up to a minute.
            try {
                //立即显示时间
                fragment.timeView.setText(timeFormat.format(new Date()));
            } catch (Exception ignored) {
            }
        }

        /**
         * This only drops the reference; stop dereferences fragment, so stop must run first for
         * the receiver to be unregistered.
         */
        public void destroy() {
            this.fragment = null;
        }

        /**
         * 停止广播接收器
         */
        public void stop() {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, and
            // the catch swallows it, so stop is harmless when start failed or was never called.
            try {
                fragment.getContext().unregisterReceiver(this);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // After destroy, broadcasts that are still delivered are ignored here instead of
            // touching views that have been released.
            if (fragment == null) {
                return;
            }
            //获取接收的动作
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //获取连接管理器
                ConnectivityManager connManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取活动的网络信息
                NetworkInfo aInfo = connManager.getActiveNetworkInfo();
                Objects.toString(aInfo);
                // A null active network hides the icon; INVISIBLE keeps its layout space. A Wi-Fi
                // connection shows the signal icon, and any other type, mobile included, shows the
                // wired icon.
                if (aInfo != null) {
                    fragment.ethView.setVisibility(View.VISIBLE);
                    fragment.ethView.setBackgroundResource(aInfo.getType() == ConnectivityManager.TYPE_WIFI ?
                            fragment.getWifiIconRes() : R.drawable.eth_connect);
                } else {
                    fragment.ethView.setVisibility(View.INVISIBLE);
                }
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                // RSSI changes imply Wi-Fi, so the icon is made visible if needed and redrawn at
                // the current signal level.
                if (!fragment.ethView.isShown()) {
                    fragment.ethView.setVisibility(View.VISIBLE);
                }
                fragment.ethView.setBackgroundResource(fragment.getWifiIconRes());
            } else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                // Time, date and time zone changes all just rewrite HH:mm from the current clock.
                try {
                    fragment.timeView.setText(timeFormat.format(new Date()));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Opens the target for a clicked category: the live view, a playback action, or a
     * MoviesFragment.
     */
    public static final class ItemClickListener implements OnItemViewClickedListener {
        public HomeSimpleFragment fragment;

        public ItemClickListener(HomeSimpleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object clickedItem, RowPresenter.ViewHolder rowViewHolder, Row row) {
            Row itemRow = (Row)row;
            fragment.focusedView = itemViewHolder.view;
            // The item is looked up at the row's selected position; the casts assume each row is a
            // ListRow drawn by a ListRowPresenter, and anything else throws ClassCastException.
            int position = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
            Object item = ((ListRow) itemRow).getAdapter().get(position);
            if (item instanceof VodKind) {//电影分类点击处理
                VodKind vodKind = (VodKind) item;
                // getName must be non-null for the equals calls below, and names are compared with
                // localized strings, so matching follows the current locale.
                String name = vodKind.getName();
                //实例化目标页面

                if (name.equals(fragment.getString(R.string.home_class_ser_live))){
                    CacheFileUtils.openLive(fragment.getContext());
                }else if (name.equals(fragment.getString(R.string.home_class_ser_playback))){
                    CacheFileUtils.sendAction(fragment.getContext(),"action.op.playback");
                }else{
                    // Any category that is neither live nor playback opens its movie list through
                    // the activity's animated fragment change.
                    MoviesFragment kindFragment = new MoviesFragment(vodKind,null);
                    //开启此页面
                    ((BaseActivity) fragment.getActivity()).changeFragmentAnim(kindFragment);
                }
            }
            Objects.toString(item);
        }

    }

    /**
     * It is registered on both row presenters, but its callback keeps no state and changes
     * nothing, and destory is empty.
     */
    public static final class ItemSelectedListener implements OnItemViewSelectedListener {

        public void destory() {
        }

        @Override
        public final void onItemSelected(Presenter.ViewHolder selectedItemHolder, Object item, RowPresenter.ViewHolder itemViewHolder, Row row) {
            Row itemRow = (Row)row;
        }

    }

    /**
     * 子项的聚焦监听
     */
    public static final class ChildSelectedListener extends OnChildViewHolderSelectedListener {
        public HomeSimpleFragment fragment;
        /**
         * Together with selectedHolder, this records the last selection so that repeated callbacks
         * for the same child and subposition do nothing.
         */
        public int selectedPosition;
        public ItemBridgeAdapter.ViewHolder selectedHolder;

        public ChildSelectedListener(HomeSimpleFragment fragment) {
            this.fragment = fragment;
        }

        public void destroy() {
            fragment = null;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            if (fragment == null) {
                return;
            }
            // A change of either the holder or the subposition counts as a new selection. For
            // example, moving from row A to row B clears A and then marks B, so this listener
            // keeps at most one row flagged.
            if (selectedHolder != child || selectedPosition != subposition) {
                Objects.toString(child.itemView);
                selectedPosition = subposition;
                if (selectedHolder != null) {
                    //取消前一项的聚焦
                    setRowItemSelected(fragment,selectedHolder, false);
                }
                // The cast assumes the grid's adapter is an ItemBridgeAdapter, which is what
                // setRowItemSelected reads its presenter from.
                selectedHolder = (ItemBridgeAdapter.ViewHolder) child;
                //设置选中的项
                setRowItemSelected(fragment,selectedHolder, true);
            }
        }

    }

    /**
     * 用户信息点击监听
     */
    public static final class InfoClickListener implements View.OnClickListener {
        public HomeSimpleFragment fragment;//关联的页面

        public InfoClickListener(HomeSimpleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (fragment == null) {
                return;
            }
            // The clicked view is recorded before navigating, so that returning to this page posts
            // ViewTask 1 to it.
            fragment.focusedView = v;
            if (fragment.infoLayout == v) {//用户信息布局
                ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new PersonalCenterFragment());
            }
        }

    }

    /**
     * Utils.getWifiSingleLevel is asked for 4 levels and its result indexes the array directly:
     * level 2 gives wifi2, and anything outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public final int getWifiIconRes(){
        int level = com.rendara.utils.Utils.getWifiSingleLevel(getContext(),4);
        final int[] wifi_icon = {R.drawable.wifi0, R.drawable.wifi1,
                R.drawable.wifi2, R.drawable.wifi3};
        return wifi_icon[level];
    }

    /**
     * Wraps a list of items in one HomeListRow and appends it to rows; an empty list adds nothing.
     */
    public static void addHomeRow(HomeSimpleFragment fragment , List items, RowPresenter adapter, Presenter presenterSelector, List rows){

        {//添加视频行
            int size = items.size();
            if (size > 0){
                //标题
                HeaderItem header = null;
                String title = null;
                // With title null, this branch is skipped and the row has no header; when it does
                // run, the description counts from 1, so five items give "1/5".
                if (!TextUtils.isEmpty(title)){
                    header = new HeaderItem(title);
                    header.setDescription("1/" + size);
                }
                //视频适配器
                ArrayObjectAdapter adapter1 = new ArrayObjectAdapter(presenterSelector);
                // Adding at index 0 of a new, empty adapter keeps the items in their list order.
                adapter1.addAll(0, items);
                HomeListRow row = new HomeListRow(header,adapter1);
                // The row carries its own row presenter (the adapter argument), while
                // presenterSelector draws each item inside it, so different rows can use topRows
                // or bottomRows.
                row.setPresenter(adapter);
                rows.add(row);
            }
        }
    }
}
