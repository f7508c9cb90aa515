/*
 * Hosts the app's fragment UI and drives its start-up: onCreate sets up the shared AppConfig state
 * once per process, calls the native init, installs the HTTP client MGlideModule uses and shows
 * LoginFragment. Each onStart registers an in-app broadcast receiver, restarts the background
 * LoadTask and runs the permission flow, which, once all permissions are held, calls startInit.
 * startInit zips MovieTagHelper's init with a token source and on success either refreshes the
 * token or fires MainActListener.onAct, which schedules an update check. Broadcasts, back presses
 * and voice keys then route into fragment changes, other activities, CommandTask chains or
 * teardown. The nested listener, receiver and handler keep a back-reference that execExDestroy
 * nulls, after which the callbacks that check it return early, and unless the activity is
 * restarting the process exits 500 ms later.
 */
package com.renbevia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rendara.data.Dev;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.MHttpDns;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.views.MGlideModule;
import com.melmeria.datas.CmdDatas;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.CommandTask;

import base.BaseFragment;

import startup.AppConfig;
import config.InitSource;

import dialogs.ExitDialog;

import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;

import app.home.FavHistoryFragment;
import app.home.FocusRunnable2;
import app.home.HomeExFragment;
import app.home.HomeSimpleFragment;
import app.home.LoginFragment;
import app.home.MovieDetailsFragment;
import app.home.SearchFragment;

import loader.LoadManager;

import app.ui.RetryInterceptor;

import vod.userdata.MovieTagHelper;

import voice.VoiceHelper;

import subtitles.SubtitlesPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import voice.VoiceCallback;


public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    public static final int DEFAULT_VALUE;
    /**
     * All three must be held before startInit runs; onPermissionsGranted compares the size of the
     * granted list against this array's length.
     */
    private final static String[] perms =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                    "android.permission.RECORD_AUDIO"};
    private final static String TAG = "Vod/Main";
    private final static int PERMISSIONS_CODE = 10086;
    /**
     * 处理权限完成标记，避免多次执行
     */
    private boolean handlePermissionOver;
    /**
     * Set once a denial has asked again, so a later denial does not ask a further time.
     */
    private boolean permissionRetried;
    private MovieScanConfig cfg;
    /**
     * Set true only on the permission paths below, and false while a request is outstanding.
     */
    private AtomicBoolean isPermissionOK;
    private View contentV;
    private LoginFragment homePage;
    private MainHandler mHandler;
    private OpReceiver baseOpReceiver;
    private MainActListener mOnActListener;
    private Disposable initSpeechTask;
    /**
     * Each holds the latest subscription of its chain; handleSpeechResult, showUpdateDialog and
     * handleExtraIntent dispose the previous one before starting again, so at most one of each is
     * live.
     */
    private Disposable handleSpeechResultTask;
    private Disposable showUpdateDialogTask;
    private Disposable handleExtraIntentTask;
    private VoiceHelper voiceHelper;

    /**
     * keyStr, comIdStr and confStr are copied into AppConfig's config only by the first onCreate
     * in the process.
     */
    private String keyStr = "YOUR_APP_KEY";
    private String confStr = "conf";
    private String comIdStr = "YOUR_APP_ID";
    private String tKeyStr = "YOUR_TOKEN_KEY";
    private String vodKey = "YOUR_VOD_KEY";
    private String vodApiKey = "YOUR_VOD_API_KEY";
    /**
     * Non-null once startInit has subscribed and never cleared in this class, so startInit builds
     * its chain at most once per instance.
     */
    private Disposable initTask;

    /**
     * Bound to the library loaded in the static block; init() is called on every onCreate after
     * the shared config block.
     */
    private native boolean init();
    private native void releaseApp();

    static {
        DEFAULT_VALUE = 0;
        // Loading at class initialisation ensures the native methods are bound before onCreate
        // calls init().
        System.loadLibrary("cherry");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        this.setContentView(R.layout.vod_activity_main);
        // The handler, receiver and listener created here each keep a reference to this activity
        // until execExDestroy clears it.
        this.mHandler = new MainHandler(this);
        this.baseOpReceiver = new OpReceiver(this);
        this.isPermissionOK = new AtomicBoolean(false);
        this.cfg = new MovieScanConfig();
        this.cfg.reset();
        this.cfg.method = "1-1-33";
        this.cfg.statusFlag = true;
        this.cfg.uiPage = TAG;

        AppConfig manager = AppConfig.getInstance();
        // Marks a start-up task as running; startInit's result consumer sets it back to false
        // after a successful init, and both sides lock the AppConfig instance.
        synchronized (manager) {
            AtomicBoolean tasking = manager.tasking;
            if (tasking != null) {
                tasking.set(true);
            }
        }

        Dev api = Dev.Ins();
        api.setHardware(Build.MODEL);

        Context context = AppMain.ctx();
        String comIdStr = this.comIdStr;
        String keyStr = this.keyStr;
        String confStr = this.confStr;
        // The inited flag is checked and set under the same lock, so this block runs once per
        // process and a recreated activity does not register the lifecycle callbacks or initialise
        // networking and logging a second time.
        synchronized (manager) {
            if (!manager.inited) {
                Application applicationContext = (Application) context.getApplicationContext();
                applicationContext.registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                OKHttpUtils.getIns().initNetTools(applicationContext);
                manager.initializer.init(applicationContext);
                manager.config.setInnerHost("https://vod-api.example/api/wbtj5hmx");
                manager.config.setDevType(17177180);
                manager.config.setAppID(comIdStr);
                manager.config.setAppKey(keyStr);
                manager.config.setProvider("com.timi.tv.s703.cr.fileprovider");
                manager.config.setContentTag("E8BOX_VOD");
                manager.config.setShowTips(true);
                manager.config.setConfFileName(confStr);
                MLog.init(applicationContext);
                manager.inited = true;
            }
        }
        // Unlike the guarded block above, this runs on every onCreate.
        init();

        View view = this.findViewById(android.R.id.content);
        this.contentV = view;
        // 清除内容视图及其所有父视图的背景
        for (; view != null; view = (View) view.getParent()) {
            view.setBackgroundResource(0);
        }
        // LoginFragment is the first page; onBackPressed treats it as the root, where back tears
        // the whole activity down.
        this.homePage = new LoginFragment();
        this.changeFragment(homePage);

        this.mOnActListener = new MainActListener(this);
        // It is added again in onStart and removed in execExStop.
        AppConfig.getInstance().addActListener(this.mOnActListener);

        Context appContext = AppMain.ctx();
        AppConfig appConfig = AppConfig.getInstance();
        OkHttpClient previousClient = MGlideModule.client;
        // Replaces the shared client MGlideModule uses with one that resolves names through
        // MHttpDns, speaks HTTP/1.1 only and has OkHttp's automatic retry on connection failure
        // turned off.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new MHttpDns(appContext));
        TimeUnit unit = TimeUnit.SECONDS;
        // The three timeouts are 10000 ms.
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.retryOnConnectionFailure(false);
        RetryInterceptor interceptor = new RetryInterceptor();
        builder.addInterceptor(interceptor);
        MGlideModule.client = builder.build();
        MGlideModule.actManager = appConfig;
        // Stores the application context rather than the activity, so the static field does not
        // hold this activity; a null context is stored as null.
        MGlideModule.appContext = appContext == null ? null : appContext.getApplicationContext();
        AppConfig glideActManager = MGlideModule.actManager;
        if (glideActManager != null) {
            glideActManager.addActListener(new MGlideModule.NetActListener(null));
        }
        // onKeyDown toggles listening on this helper, and execExDestroy destroys its recognizer.
        voiceHelper = new VoiceHelper(this, new VoiceCallback(this));
    }

    /**
     * Releases what onCreate and onStart set up, in order: subtitle prefs and singleton, the
     * background load, the fragment back stack, the static MGlideModule references, then each
     * helper's link to this activity.
     */
    @Override
    public void execExDestroy() {
        SubtitlesPrefs.getInstance().preferences = null;
        SubtitlesPrefs.sInstance = null;
        LoadManager loadManager = LoadManager.getIns();
        loadManager.callback = null;
        Future loadFuture = loadManager.loadFuture;
        if (loadFuture != null) {
            // cancel(true) interrupts a running LoadTask; onStart does the same cancel-and-null
            // before it submits a new task.
            loadFuture.cancel(true);
            loadManager.loadFuture = null;
        }
        LoadManager.sInstance = null;
        FragmentRouter router = FragmentRouter.getInstance();
        try {
            if (router.data != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The post-decrement pops once per recorded entry: with count 3 the body runs
                // three times and count ends at -1.
                while (router.count-- > 0) {
                    supportFragmentManager.popBackStack();
                }
                ((ArrayList) router.data).clear();
                router.data = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("FragmentObserver", "release err:" + e.getMessage());
        }
        FragmentRouter.instance = null;
        MGlideModule.actManager = null;
        MGlideModule.appContext = null;
        MGlideModule.urlLoader = null;
        MGlideModule.client = null;
        // Nulling each helper's activity field makes late broadcasts, handler messages and token
        // or update callbacks return early instead of touching a destroyed activity.
        if (null != this.baseOpReceiver) {
            this.baseOpReceiver.activity = null;
            this.baseOpReceiver = null;
        }
        if (null != this.mHandler) {
            this.mHandler.activity = null;
            this.mHandler = null;
        }
        if (null != this.mOnActListener) {
            this.mOnActListener.activity = null;
            this.mOnActListener = null;
        }
        if (null != voiceHelper) {
            SpeechRecognizer recognizer = voiceHelper.recognizer;
            if (recognizer != null) {
                // destroy() frees the platform SpeechRecognizer; the helper then drops the
                // reference and resets its own state.
                recognizer.destroy();
                voiceHelper.recognizer = null;
            }
            voiceHelper.reset();
            voiceHelper = null;
        }

        // 自杀
        if (!this.isActRestarted()) {
            // delay() emits on RxJava's computation scheduler, where ExitConsumer calls
            // System.exit(0) 500 ms after teardown.
            Observable.just(Boolean.TRUE).delay(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new ExitConsumer());
        }
    }

    @Override
    public void execExStop() {
        // unregisterReceiver throws if the receiver is not currently registered; catching
        // everything keeps stop from failing in that case.
        try {
            this.unregisterReceiver(this.baseOpReceiver);
        }
        catch (Exception e) {
        }
        // Paired with the addActListener call in onStart.
        AppConfig.getInstance().delActListener(this.mOnActListener);
        if (null != this.mHandler) {
            // A null token removes every pending message and callback posted to this handler.
            this.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in execExStop, so OpReceiver only gets broadcasts
        // between start and stop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.op.search");
        filter.addAction("action.op.live");
        filter.addAction("action.op.playback");
        filter.addAction("action.op.history");
        //收藏夹
        filter.addAction("action.op.fav");
        filter.addAction("action.op.back");
        //退出app
        filter.addAction("action.op.exit");
        filter.addAction("action.op.handle.speech.result");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; only broadcasts
        // from this app reach OpReceiver.
        this.registerReceiver(this.baseOpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        OkHttpClient currentClient = MGlideModule.client;
        // The started flag and refresh() are changed under the MGlideModule class lock.
        synchronized (MGlideModule.class) {
            MGlideModule.started = true;
            MGlideModule.refresh();
        }
        SubtitlesPrefs subtitlesPrefs = SubtitlesPrefs.getInstance();
        Context applicationContext = this.getApplicationContext();
        // Opened only when not already set; the file name is the package name plus _subtitles, and
        // mode 0 is MODE_PRIVATE.
        if (subtitlesPrefs.preferences == null) {
            subtitlesPrefs.preferences = applicationContext.getSharedPreferences(
                    applicationContext.getPackageName() + "_subtitles", 0);
        }
        LoadManager loadManager = LoadManager.getIns();
        Context loadContext = this.getApplicationContext();
        Future loadFuture = loadManager.loadFuture;
        // A load still running from an earlier start is cancelled first, so only one LoadTask is
        // tracked at a time.
        if (loadFuture != null) {
            loadFuture.cancel(true);
            loadManager.loadFuture = null;
        }
        loadManager.loadFuture = AppConfig.getInstance().runAsync(new LoadManager.LoadTask(loadManager, loadContext));
        AppConfig.getInstance().addActListener(this.mOnActListener);
        // Runs on every start; after the first full success handlePermissionOver makes it return
        // at once.
        this.requirePermissions();
    }

    /**
     * EasyPermissions calls this method again once every permission under request code 10086 is
     * granted, so a successful request ends in the hasPermissions branch below.
     */
    @AfterPermissionGranted(10086)
    public void requirePermissions() {
        if (isPermissionOK.get()) {

        }
        if (handlePermissionOver) {
            return;
        }

        final String[] perms = MainActivity.perms;

        // All three are held: mark OK, start init and set the flag so later starts skip this work.
        if (EasyPermissions.hasPermissions(this, perms)) {
            isPermissionOK.set(true);
            this.startInit();
            handlePermissionOver = true;
        }
        else {
            isPermissionOK.set(false);
            // Builds the request by hand: it asks directly, or first shows a rationale dialog if
            // the system says any permission needs one.
            final PermissionHelper<? extends android.app.Activity> helper = PermissionHelper.newInstance(this);
            final int requestCode = 10086;
            final String string = helper.getContext().getString(android.R.string.ok);
            final String string2 = helper.getContext().getString(android.R.string.cancel);
            String[] permsCopy = (String[])perms.clone();
            if (!EasyPermissions.hasPermissions(helper.getContext(), (String[])permsCopy.clone())) {
                final String[] requested = (String[])permsCopy.clone();
                final int length = requested.length;
                boolean showRationale = false;
                // One permission needing a rationale is enough to show the dialog for the whole
                // set.
                for (int index = 0; index < length; ++index) {
                    if (helper.shouldShowRequestPermissionRationale(requested[index])) {
                        showRationale = true;
                        break;
                    }
                }
                if (showRationale) {
                    // The rationale text is empty, OK and Cancel use the platform strings, and
                    // request code 10086 ties the answer back to this activity.
                    helper.showRequestPermissionRationale("", string, string2, -1, requestCode, requested);
                    return;
                }
                helper.directRequestPermissions(requestCode, requested);
                return;
            }
            // Reached only if the helper's context already holds every permission: each is
            // reported as granted (0), so EasyPermissions calls onPermissionsGranted and re-runs
            // the annotated method.
            final Object host = helper.getHost();
            final String[] granted = (String[])permsCopy.clone();
            final int[] results = new int[granted.length];
            for (int i = 0; i < granted.length; ++i) {
                results[i] = 0;
            }
            EasyPermissions.onRequestPermissionsResult(10086, granted, results, host);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only an empty permissions array marks permission as OK and calls startInit here; a
        // non-empty result is judged by EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, when all are granted, requirePermissions.
        if (permissions.length > 0) {
        }
        else {
            isPermissionOK.set(true);
            this.startInit();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> list) {
        // A denial asks again only once per instance. Later denials wait for the next onStart.
        if (!permissionRetried) {
            permissionRetried = true;
            this.requirePermissions();
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> list) {
        Objects.toString(list);
        // Only a full grant counts: with 2 of 3 permissions granted the sizes differ and the flag
        // stays false.
        if (null != list && list.size() == perms.length) {
            isPermissionOK.set(true);
        }
    }

    public final void startInit() {
        Objects.toString(initTask);

        // A second call after subscribing does nothing, whether the first chain is still running
        // or has ended.
        if (null != initTask) {
            return;
        }
        Observable<Boolean> initSource = MovieTagHelper.getInstance().init();
        InitSource tokenInit = new InitSource(this, 0);
        // Token init runs on the io scheduler, not on the calling thread.
        Observable<Boolean> tokenSource = Observable.create(tokenInit).subscribeOn(Schedulers.io());
        AndCombiner combiner = new AndCombiner();
        Objects.requireNonNull(initSource, "source1 is null");
        // zip pairs the first item of each source and ANDs them, so true and false give false; if
        // either source completes without an item, onResult is never called.
        Observable<Boolean> zipped = Observable.zip(initSource, tokenSource, combiner);
        Consumer<Boolean> onResult = new Consumer<Boolean>() {
            @Override
            public final void accept(final Boolean b) {
                // A false result is ignored: the tasking flag stays set and no token or update
                // step runs.
                if (b) {
                    AppConfig manager = AppConfig.getInstance();
                    synchronized (manager) {
                        AtomicBoolean tasking = manager.tasking;
                        if (tasking != null) {
                            tasking.set(false);
                        }
                    }
                    // When AppConfig is not ready, a token refresh is started; otherwise the
                    // listener, if execExDestroy has not detached it, gets onAct(true) and
                    // schedules an update check.
                    if (!manager.isReady()) {
                        manager.refreshTokenAct(AppMain.ctx(), false);
                    } else if (MainActivity.getActListener(MainActivity.this) != null) {
                        MainActivity.getActListener(MainActivity.this).onAct(true, "");
                    }
                }
            }
        };
        // Storing the subscription is what arms the guard at the top for later calls.
        initTask = zipped.subscribe(onResult);
    }

    @Override
    public void onBackPressed() {
        // getLastFragment may return null, and then the router's top entry is used instead.
        BaseFragment lastFragment = this.getLastFragment();
        Objects.toString(lastFragment);
        if (lastFragment == null) {
            lastFragment = FragmentRouter.getInstance().peek();
        }
        Objects.toString(lastFragment);
        // On the login root, back runs the full teardown instead of popping.
        if (lastFragment instanceof LoginFragment) {
            this.execDestroy();
        }
        else if (lastFragment instanceof MovieDetailsFragment) {
            final MovieDetailsFragment detailsFragment = (MovieDetailsFragment)lastFragment;
            boolean handled = true;
            if (detailsFragment.infoRoot.getVisibility() == View.VISIBLE) {
                Utils.sendMsg(detailsFragment.playerHandler, 0);
            }
            else if (detailsFragment.controlRoot.getVisibility() == View.VISIBLE) {
                // A pending message 5 is dropped before message 4 is sent.
                Utils.removeMsg(detailsFragment.playerHandler, 5);
                Utils.sendMsg(detailsFragment.playerHandler, 4);
            }
            else if (detailsFragment.settingRoot.getVisibility() == View.VISIBLE) {
                // Back from a settings sub-panel returns to the option list: the sub-panel view
                // kept in settingRoot's tag is hidden and the tag cleared, then the list is shown
                // again with its title and focus is posted; if the list is already showing,
                // message 10 is sent instead.
                if (detailsFragment.optionPanel.getVisibility() == View.GONE) {
                    View tag = (View) detailsFragment.settingRoot.getTag();
                    detailsFragment.settingRoot.setTag(null);
                    if (tag != null) {
                        tag.setVisibility(View.GONE);
                    }
                    detailsFragment.optionPanel.setVisibility(View.VISIBLE);
                    detailsFragment.optionNameText.setText(R.string.setting);
                    detailsFragment.optionPanel.post(new FocusRunnable2(detailsFragment, 0));
                }
                else {
                    Utils.sendMsg(detailsFragment.playerHandler, 10);
                }
            }
            else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }
        else if (lastFragment instanceof HomeExFragment) {
            // Home pages ask for confirmation through ExitDialog rather than leaving directly.
            FragmentActivity activity = ((HomeExFragment)lastFragment).getActivity();
            new ExitDialog(activity).show();
            return;
        }
        else if (lastFragment instanceof HomeSimpleFragment) {
            FragmentActivity activity = ((HomeSimpleFragment)lastFragment).getActivity();
            new ExitDialog(activity).show();
            return;
        }
        // Reached for other fragment types and for a details page with no overlay open.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Objects.toString(intent);
    }

    public void handleExtraIntent(final Intent intent) {
        // A chain left from an earlier call is disposed so only the latest is live; its source
        // emits nothing, so NoOpConsumer receives no items.
        if (this.handleExtraIntentTask != null) {
            this.handleExtraIntentTask.dispose();
            this.handleExtraIntentTask = null;
        }
        EmptyObservable source = new EmptyObservable();
        Observable<Object> observable = Observable.create(source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        this.handleExtraIntentTask = observable.subscribe(new NoOpConsumer());
    }

    /**
     * Registered with AppConfig in onCreate and onStart; execExDestroy nulls its activity field.
     */
    public static final class MainActListener extends OnSimpleActListener
    {
        public MainActivity activity;

        public MainActListener(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAct(final boolean b, final String s) {
            // On true, a running update check is cancelled and the old runnable's checker detached
            // before a new UpdateRunnable is submitted, so AppConfig tracks one check at a time;
            // false is ignored.
            if (b) {
                AppConfig appConfig = AppConfig.getInstance();
                Future future = appConfig.future;
                if (future != null) {
                    future.cancel(true);
                    appConfig.future = null;
                }
                AppConfig.UpdateRunnable refreshTask = appConfig.updateTask;
                if (refreshTask != null) {
                    refreshTask.checker = null;
                    appConfig.updateTask = null;
                }
                // The assignment inside the call stores the new runnable in updateTask before
                // runAsync returns its Future.
                appConfig.future = appConfig.runAsync(appConfig.updateTask = new AppConfig.UpdateRunnable(appConfig));
            }
        }

        @Override
        public final void onToken() {
            if (null == this.activity) {
                return;
            }
            // getFragments lists only fragments added to this activity's manager, not their child
            // fragments.
            for (final Fragment fragment
                    : this.activity.getSupportFragmentManager().getFragments()) {

                if (!(fragment instanceof BaseFragment)) {
                    continue;
                }
                ((BaseFragment)fragment).onToken();
            }
        }

        @Override
        public final void onUpdate(File file, String msg) {
            if (null != this.activity) {
                // Goes through showUpdateDialog, which replaces a dialog request that is still
                // pending.
                MainActivity.showUpdateDialog(this.activity, file);
            }
        }
    }

    public static final class OpReceiver extends BroadcastReceiver
    {
        public MainActivity activity;

        public OpReceiver(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Once execExDestroy has detached the activity, every broadcast is ignored.
            if (this.activity == null) {
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                case "action.op.handle.speech.result": {
                    // Speech result data arrives as a CmdDatas parcel under the
                    // extra.action.op.data key.
                    MainActivity.handleSpeechResult(this.activity, (CmdDatas) intent.getParcelableExtra("extra.action.op.data"));
                    break;
                }
                case "action.op.exit": {
                    int defaultValue = MainActivity.DEFAULT_VALUE;
                    // Same full teardown as pressing back on the login page.
                    this.activity.execDestroy();
                    break;
                }
                case "action.op.live": {
                    // The optional list is passed on to LivePage under the same extra key; without
                    // it LivePage starts with no extra.
                    final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("extra.action.op.data");
                    final Intent intent2 = new Intent();
                    intent2.setClass(this.activity, (Class)LivePage.class);
                    if (parcelableArrayListExtra != null) {
                        intent2.putParcelableArrayListExtra("extra.action.op.data", parcelableArrayListExtra);
                    }
                    this.activity.startActivity(intent2);
                    break;
                }
                case "action.op.playback": {
                    final Intent intent3 = new Intent();
                    intent3.setClass(this.activity, (Class)PlaybackPage.class);
                    this.activity.startActivity(intent3);
                    break;
                }
                case "action.op.fav": {
                    // fav, history and search push a new fragment through changeFragmentAnim,
                    // while back pops a single back stack entry.
                    this.activity.changeFragmentAnim(FavHistoryFragment.newCollectInstance());
                    break;
                }
                case "action.op.history": {
                    this.activity.changeFragmentAnim(FavHistoryFragment.newHistoryInstance());
                    break;
                }
                case "action.op.search": {
                    this.activity.changeFragmentAnim((BaseFragment)new SearchFragment());
                    break;
                }
                case "action.op.back": {
                    this.activity.getSupportFragmentManager().popBackStack();
                    break;
                }
                default:
                    break;
            }
        }
    }

    public static final class MainHandler extends Handler
    {
        public MainActivity activity;

        public MainHandler(final MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(final Message message) {
            // Messages that arrive after teardown are dropped.
            if (this.activity == null) {
                return;
            }
            final int what = message.what;
        }
    }

    /**
     * Returns null after execExDestroy has released the helper.
     */
    public static VoiceHelper getVoiceHelper(MainActivity activity) {
        return activity.voiceHelper;
    }

    public static void handleSpeechResult(
            final MainActivity activity, final CmdDatas cmdDatas) {
        // A newer speech result disposes the chain of the previous one; CommandTask gets the
        // command data and argument 1, runs on the calling thread since no subscribeOn is set, and
        // its emissions move to the main thread.
        if (activity.handleSpeechResultTask != null) {
            activity.handleSpeechResultTask.dispose();
            activity.handleSpeechResultTask = null;
        }
        activity.handleSpeechResultTask
                = Observable.create(new CommandTask(activity, cmdDatas, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void showUpdateDialog(final MainActivity mainActivity, final File file) {
        if (mainActivity.showUpdateDialogTask != null) {
            mainActivity.showUpdateDialogTask.dispose();
            mainActivity.showUpdateDialogTask = null;
        }
        // Runs on the main thread, and a new update dialog request replaces one that
        // is still pending.
        Observable<Boolean> observable = Observable.just(Boolean.TRUE).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        // Here CommandTask gets the file and argument 2 and is the consumer of the single true
        // item.
        mainActivity.showUpdateDialogTask = observable.subscribe(new CommandTask(mainActivity, file, 2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Objects.toString(event);
        // Either of these two key codes toggles voice input; afterwards the event still goes to
        // the default handler unless recognition is unavailable.
        if (keyCode == 84 || keyCode == 217) {
            VoiceHelper voiceHelper = this.voiceHelper;
            boolean available = voiceHelper.available;
            // If recognition is unavailable, a short toast is shown and the key is consumed.
            if (!available) {
                Toast.makeText(this, "语音识别不可用", Toast.LENGTH_SHORT).show();
                return true;
            }
            // While listening, recognition is stopped and the helper reset; otherwise listening
            // starts.
            if (voiceHelper.listening) {
                if (available) {
                    SpeechRecognizer recognizer = voiceHelper.recognizer;
                    if (recognizer != null) {
                        recognizer.stopListening();
                    }
                }
                voiceHelper.listening = false;
                voiceHelper.reset();
            } else {
                voiceHelper.startListening();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null once execExDestroy has detached the listener, which startInit's consumer checks
     * before calling it.
     */
    public static MainActListener getActListener(MainActivity mainActivity) {
        return mainActivity.mOnActListener;
    }
}
