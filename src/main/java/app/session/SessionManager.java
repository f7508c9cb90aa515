package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rendara.BuildConfig;
import com.rendara.data.Dev;
import com.rendara.data.Params;
import com.rendara.data.UpdateApp;
import com.rendara.data.UsrInfo;
import com.rendara.interfaces.OnActListener;
import com.rendara.interfaces.OnSpeedListener;
import com.rendara.utils.CYUtil;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.remote.LoginParser;
import app.remote.ResponseParser;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The device session with the sign-in and billing service: login (activation and token), heart
 * (token refresh), recharge, update downloads, the speed monitor, the act/speed listeners and the
 * executors the app runs its work on. Requests go to the current api host of HostUtil and move to
 * the next host when one fails; answers go through LoginParser and ResponseParser into UsrInfo.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";

    /** Set while the start-up work runs. */
    public final AtomicBoolean tasking = new AtomicBoolean(false);
    /** Set once the process-wide set-up has run. */
    public boolean inited;
    /** Set once the session holds a token. */
    public volatile boolean ready;
    /**
     * Set by every login and heart, whatever the result, so a failed heart clears it.
     */
    public volatile boolean activated;
    /** The device configuration. */
    public final Dev config = Dev.Ins();
    public final Initializer initializer = new Initializer(this);
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);
    public Context context;

    public final ArrayList<OnActListener> onActListeners = new ArrayList<>();
    /**
     * Kept equal to the list size and updated under the same lock as the list.
     */
    public int listenerCount;
    public final ArrayList<OnSpeedListener> onSpeedListeners = new ArrayList<>();
    public int speedListenerCount;

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public Future<?> loginFuture, heartFuture, payFuture, speedFuture;
    public LoginTask loginTask;
    public PayTask payTask;
    /** Updates (package-version) being downloaded or already handed to the listeners. */
    public final ArrayList<String> downloading = new ArrayList<>();

    public volatile int lastErrorCode;
    public volatile String lastErrorMsg;

    // ---- set-up ----

    /** Keeps the application context for the session's background work and reads the device's hardware facts. */
    public static final class Initializer {
        public final SessionManager session;

        public Initializer(SessionManager session) {
            this.session = session;
        }

        public void init(Context app) {
            session.context = app.getApplicationContext();
            session.config.checkHardware(session.context);
        }
    }

    /** Counts the app's started activities and stops the heart and speed monitor when none is left. */
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final SessionManager session;
        /**
         * Started minus stopped activities; 0 means no activity is on screen.
         */
        public int started;

        public LifecycleCallbacks(SessionManager session) {
            this.session = session;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Acts only when the last activity really finishes. A destroy that is not finishing
            // keeps the monitor running.
            if (started <= 0 && activity.isFinishing()) {
                session.cancelSpeed();
            }
        }
    }

    // ---- executors ----

    public Future<?> runAsync(Runnable task) {
        // Cached pool: a task never queues behind another, and idle threads are reused.
        return executor.submit(task);
    }

    /**
     * Runs on the io pool, the same as submitIo, not on executor.
     */
    public Future<?> submit(Runnable task) {
        return ioExecutor.submit(task);
    }

    public Future<?> submitIo(Runnable task) {
        return ioExecutor.submit(task);
    }

    // ---- listeners ----

    public synchronized void addActListener(OnActListener l) {
        // Null and duplicate listeners are ignored, so each listener is told once per event.
        if (l != null && !onActListeners.contains(l)) {
            onActListeners.add(l);
            listenerCount = onActListeners.size();
        }
    }

    public synchronized void delActListener(OnActListener l) {
        // Removing a listener that is absent or null only refreshes the count.
        onActListeners.remove(l);
        listenerCount = onActListeners.size();
    }

    public synchronized void addSpeedListener(OnSpeedListener l) {
        if (l != null && !onSpeedListeners.contains(l)) {
            onSpeedListeners.add(l);
            speedListenerCount = onSpeedListeners.size();
        }
    }

    public synchronized void delSpeedListener(OnSpeedListener l) {
        onSpeedListeners.remove(l);
        speedListenerCount = onSpeedListeners.size();
    }

    private synchronized List<OnActListener> actListeners() {
        // Listeners are called on a copy, outside the lock, so a listener may add or remove
        // listeners while it is being told.
        return new ArrayList<>(onActListeners);
    }

    public void notifyAct(boolean ok, String msg) {
        for (OnActListener l : actListeners()) {
            l.onAct(ok, msg);
        }
    }

    public void notifyToken() {
        for (OnActListener l : actListeners()) {
            l.onToken();
        }
    }

    public void notifyPay(boolean ok, String msg) {
        for (OnActListener l : actListeners()) {
            l.onPay(ok, msg);
        }
    }

    public void notifyUpdate(File file, String msg) {
        for (OnActListener l : actListeners()) {
            l.onUpdate(file, msg);
        }
    }

    // ---- state ----

    public boolean isReady() {
        return ready;
    }

    /** The last login was accepted by the service. */
    public boolean isActivated() {
        return activated;
    }

    /** Activated and holding a token that has not expired. */
    public boolean isLoggedIn() {
        // Reads the user record on each call, so this turns false as soon as the token expires,
        // even with no heart.
        return activated && !TextUtils.isEmpty(UsrInfo.Ins().getUsrTOKEN()) && !UsrInfo.Ins().tokenExpired();
    }

    // ---- requests ----

    /** Request parameters of the device and its user record (token from Gson version 1.3 on). */
    public Params buildParams(Context ctx) {
        UsrInfo u = UsrInfo.Ins();
        Params p = new Params();
        p.setClient_id(u.getUsrID());
        p.setPassword(u.getUsrPS());
        p.setDevice_id(u.getUsrMAC());
        p.setSn(u.getUsrSN());
        p.setToken(u.getUsrTOKEN());
        p.setHardware(config.getHardware());
        p.setVersion(Utils.getVerName(ctx));
        return p;
    }

    /** {"method", "params", "system": {from, sign, time, version}} with params cut to the Gson version. */
    public String buildRequest(String method, Params params, double version) {
        // setVersion drops Params fields whose @Since is newer than version, so 1.3 and 1.4 send
        // different field sets.
        Gson gson = new GsonBuilder().setVersion(version).create();
        JsonObject root = new JsonObject();
        root.addProperty("method", method);
        root.add("params", gson.toJsonTree(params));
        // genVS gives the sign at index 0 and the time at index 1.
        String[] vs = CYUtil.genVS(method);
        JsonObject system = new JsonObject();
        system.addProperty("from", config.getAppID());
        system.addProperty("sign", vs[0]);
        system.addProperty("time", vs[1]);
        system.addProperty("version", BuildConfig.METHOD_VER);
        root.add("system", system);
        return root.toString();
    }

    /**
     * Posts the request to the current api host; on no answer moves to the next api host, trying
     * each host once. Returns the answer text or null.
     */
    public String postToApi(String body) {
        HostUtil hu = HostUtil.Ins();
        // At least one try even when the host count is 0. For example, 3 api hosts allow up to 3
        // posts.
        int tries = Math.max(1, hu.getApiHostNum());
        String host = hu.getCurApiHost();
        for (int i = 0; i < tries; i++) {
            // An empty host counts as a failure and moves on without a request.
            if (!TextUtils.isEmpty(host)) {
                String resp = OKHttpUtils.getIns().getJsonUrlStr(host, null, body);
                if (!TextUtils.isEmpty(resp)) {
                    hu.syncApiAndDataHost(host);
                    return resp;
                }
            }
            MLog.d(TAG, "api host failed: " + host);
            host = hu.switchNextApiHost();
        }
        return null;
    }

    public Map<String, String> getCommonParams(Context ctx, boolean withToken) {
        UsrInfo u = UsrInfo.Ins();
        ArrayMap<String, String> m = new ArrayMap<>();
        m.put("client_id", u.getUsrID());
        m.put("device_id", u.getUsrMAC());
        m.put("sn", u.getUsrSN());
        // Without withToken the map has no token entry at all, not an empty one.
        if (withToken) {
            m.put("token", u.getUsrTOKEN());
        }
        return m;
    }

    /** The common parameters with the app id and a sign of the live list method. */
    public Map<String, String> getParams(Context ctx, boolean withToken) {
        Map<String, String> m = getCommonParams(ctx, withToken);
        // Signed with the live-list method whatever request these params are for.
        String[] vs = CYUtil.genVS(BuildConfig.METHOD_LIVE_LIST);
        m.put("from", config.getAppID());
        m.put("sign", vs[0]);
        m.put("time", vs[1]);
        return m;
    }

    public Map<String, String> getHeaders(Context ctx, boolean withToken) {
        // Each call builds a new map with a new sign and time.
        return getParams(ctx, withToken);
    }

    /** Headers of requests to the service's own data and media hosts. */
    public Map<String, String> buildInnerHeaders(Context ctx, boolean withToken) {
        return getParams(ctx, withToken);
    }

    /** The live channel list (method 1-1-4), or null. */
    public String getChalList() {
        return postToApi(buildRequest(BuildConfig.METHOD_LIVE_LIST, buildParams(context), 1.3));
    }

    /** The catch-up list (method 1-1-8), or null. */
    public String getPlayBackJson() {
        return postToApi(buildRequest(BuildConfig.METHOD_PLAYBACK_LIST, buildParams(context), 1.3));
    }

    // ---- login and heart ----

    /**
     * Logs in again unless a login is running (force cancels it and starts anew).
     */
    public synchronized void refreshTokenAct(Context ctx, boolean force) {
        // force false returns while a login runs. Otherwise startInitSync is called with force
        // true, so any login still running is cancelled.
        if (!force && loginFuture != null && !loginFuture.isDone()) {
            return;
        }
        startInitSync(ctx, true);
    }

    /** Starts a login with the stored user record on the io executor. */
    public synchronized void startInitSync(Context ctx, boolean force) {
        if (loginFuture != null && !loginFuture.isDone()) {
            if (!force) {
                return;
            }
            // Interrupts the running login. Its run() checks the interrupt after the post and
            // drops the answer.
            loginFuture.cancel(true);
        }
        // A null ctx keeps the context of the last login or of Initializer.
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        loginTask = new LoginTask(this, context, BuildConfig.METHOD_LOGIN);
        loginFuture = ioExecutor.submit(loginTask);
    }

    /**
     * Login (method 1-1-2) or heart (1-1-3): sends the user record, applies the answer through
     * LoginParser, and tells the listeners: onAct with the result (login), onToken when a valid
     * token came, onUpdate for each downloaded update. A token is refreshed by a heart two minutes
     * before it expires.
     */
    public static final class LoginTask implements Runnable {
        public final SessionManager session;
        public final Context context;
        public final String method;

        public LoginTask(SessionManager session, Context context, String method) {
            this.session = session;
            this.context = context;
            this.method = method;
        }

        @Override
        public void run() {
            SessionManager s = session;
            // A heart skips re-reading the user record and the host set-up, and never tries twice.
            boolean heart = BuildConfig.METHOD_HEART.equals(method);
            UsrInfo u = UsrInfo.Ins();
            if (!heart) {
                u.readUserInfo(context);
                HostUtil.Ins().init(context, s.config.getInnerHost());
            }
            LoginParser parser = null;
            boolean ok = false;
            // At most two passes. The loop always runs once, so parser is never null below.
            for (int attempt = 0; attempt < 2; attempt++) {
                String resp = s.postToApi(s.buildRequest(method, s.buildParams(context), 1.3));
                // A cancelled login stops here without touching state or telling listeners.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (!TextUtils.isEmpty(resp)) {
                    // The raw answer is cached per method before parsing, even when it carries an
                    // error code.
                    Utils.saveFileContentForPath(heart ? u.getCacheHeartPath(context) : u.getCacheLoginPath(context), resp);
                }
                // ID and password are read on each pass, so the second pass sends the record the
                // first parse left.
                parser = new LoginParser(context, u.getUsrID(), u.getUsrPS());
                ok = parser.parseLoginResponse(resp, method);
                // 1003/10015 wiped the stored user: log in once more as a new device.
                if (ok || !parser.isNeedRelogin() || heart) {
                    break;
                }
            }
            s.lastErrorCode = parser.getCode();
            s.lastErrorMsg = parser.getMsg();
            s.activated = ok;
            boolean hasToken = ok && !TextUtils.isEmpty(u.getUsrTOKEN()) && !u.tokenExpired();
            // ready is only ever set in this class, never cleared, so a failed heart leaves it
            // true.
            if (hasToken) {
                s.ready = true;
            }
            // A successful heart is silent to onAct; a failed one is reported like a failed login.
            if (!heart || !ok) {
                s.notifyAct(ok, parser.getMsg());
            }
            if (!ok) {
                return;
            }
            if (hasToken) {
                s.notifyToken();
                // getTimeOffset is the delay to the next heart; a value of 0 or less schedules
                // none.
                s.scheduleHeart(context, parser.getTimeOffset());
            }
            for (UpdateApp app : new ArrayList<>(parser.getUpgrades())) {
                if (!TextUtils.isEmpty(app.getUrl())) {
                    s.scheduleDownload(context, app);
                }
            }
        }
    }

    /** Runs a heart after delayMs (token refresh before expiry). */
    public synchronized void scheduleHeart(Context ctx, long delayMs) {
        if (heartFuture != null) {
            // A pending heart is replaced. false lets a heart that is already running finish.
            heartFuture.cancel(false);
        }
        if (delayMs <= 0) {
            return;
        }
        LoginTask task = new LoginTask(this, ctx, BuildConfig.METHOD_HEART);
        // The scheduler thread only hands the heart to the io pool, so a slow post holds up no
        // other scheduled work. heartFuture covers only the wait; once the heart is handed over,
        // cancel no longer reaches it.
        heartFuture = scheduler.schedule(() -> ioExecutor.submit(task), delayMs, TimeUnit.MILLISECONDS);
    }

    // ---- pay ----

    public synchronized void cancelPay() {
        if (payFuture != null) {
            // Interrupts the recharge. If the interrupt lands after the post, PayTask returns
            // without telling listeners.
            payFuture.cancel(true);
            payFuture = null;
        }
        payTask = null;
    }

    /**
     * Recharge (method 1-1-6) with a card code and password; the answer goes through
     * ResponseParser.parsePayInfo (expiry += recharge days) and the listeners get onPay.
     */
    public static final class PayTask implements Runnable {
        public final SessionManager session;
        public final Context context;
        public final String code;
        public final String pwd;

        public PayTask(SessionManager session, Context context, String code, String pwd) {
            this.session = session;
            this.context = context;
            this.code = code;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            Params p = session.buildParams(context);
            p.setCard_sn(code);
            p.setCard_pwd(pwd);
            // Version 1.4, unlike the 1.3 of login, lets Params fields marked up to @Since 1.4
            // through.
            String resp = session.postToApi(session.buildRequest(BuildConfig.METHOD_PAY, p, 1.4));
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            ResponseParser parser = new ResponseParser();
            // Preset so that an answer that sets no code counts as failure; only an explicit 0 is
            // success.
            parser.code = -1;
            parser.parsePayInfo(resp);
            boolean ok = parser.code == 0;
            session.lastErrorCode = parser.code;
            session.lastErrorMsg = parser.message;
            if (ok) {
                // The user record is written only on success, which keeps the expiry the parse
                // extended.
                UsrInfo.Ins().writeUserInfo(context);
            }
            session.notifyPay(ok, parser.message);
        }
    }

    // ---- update download ----

    /**
     * Downloads the update's file once per package and version (the login's upgrade list and the
     * update list may both name it), then tells onUpdate(file, tips).
     */
    public void scheduleDownload(Context ctx, UpdateApp app) {
        // The key is package-version, for example "pkg-12", so a new version of the same package
        // downloads again.
        String key = app.getPackageName() + "-" + app.getVersion();
        synchronized (downloading) {
            if (downloading.contains(key)) {
                return;
            }
            // Added before the download starts, so a second call during the download returns at
            // once.
            downloading.add(key);
        }
        ioExecutor.submit(() -> {
            File file = download(ctx, app);
            if (file != null) {
                notifyUpdate(file, app.getTips());
            } else {
                synchronized (downloading) {
                    // Only a failed download frees the key for another try. A finished one stays,
                    // so onUpdate is never sent twice for it.
                    downloading.remove(key);
                }
            }
        });
    }

    private File download(Context ctx, UpdateApp app) {
        File dir = new File(ctx.getFilesDir(), "update");
        dir.mkdirs();
        // The file name is fixed per package and version, for example "pkg-12.apk", so another try
        // overwrites the earlier file.
        File file = new File(dir, String.format(Locale.US, "%s-%d.apk", app.getPackageName(), app.getVersion()));
        Request request = new Request.Builder().url(app.getUrl()).build();
        try (Response r = OKHttpUtils.getIns().getClient().newCall(request).execute()) {
            if (!r.isSuccessful() || r.body() == null) {
                MLog.e(TAG, "download " + app.getUrl() + " -> " + r.code());
                return null;
            }
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
                // ends only at end of stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            MLog.e(TAG, "download " + app.getUrl() + ": " + e);
            // A partial file is deleted so it is never handed on.
            file.delete();
            return null;
        }
    }

    // ---- speed monitor ----

    public synchronized void cancelSpeed() {
        if (speedFuture != null) {
            speedFuture.cancel(true);
            speedFuture = null;
        }
    }

    /** Measures the received bytes per second and tells the speed listeners, until cancelled. */
    public static final class SpeedMonitorTask implements Runnable {
        public final SessionManager session;

        public SpeedMonitorTask(SessionManager session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Counts the bytes the whole device receives, not only this app.
            long last = TrafficStats.getTotalRxBytes();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Thread.sleep(1000L);
                    long now = TrafficStats.getTotalRxBytes();
                    // Clamped at 0 so a counter that goes back never shows a negative speed.
                    long bytes = Math.max(0, now - last);
                    last = now;
                    // From 1 MiB up this shows one decimal in MB/s; below that, whole KB. For
                    // example, 1572864 bytes give 1.5MB/s and 1536 bytes give 1KB/s.
                    String text = bytes >= 1048576 ? String.format(Locale.US, "%.1fMB/s", bytes / 1048576f)
                            : String.format(Locale.US, "%dKB/s", bytes / 1024);
                    List<OnSpeedListener> ls;
                    // Copies under the session lock, the same lock the add and del methods hold.
                    synchronized (session) {
                        ls = new ArrayList<>(session.onSpeedListeners);
                    }
                    for (OnSpeedListener l : ls) {
                        l.onSpeed(text);
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
