package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.renbevia.MainActivity;
import com.rendara.utils.Utils;

import app.home.HomeExFragment;
import app.home.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import livetv.LiveListLoader;
import server.ServiceStandIn;
import startup.AppConfig;
import vod.util.FragmentRouter;

/** The program's start as the runner and the screen tests do it: app pointed at the stand-in, MainActivity. */
public final class AppStart {
    private AppStart() {
    }

    /**
     * The app's own host settings (cached api/data/vod hosts, live list URL) name the stand-in. The
     * host lists are read once per HostUtil, so the session singletons left from an earlier start in
     * this JVM are dropped first.
     */
    public static void pointAt(ServiceStandIn server) {
        HostUtil.Ins().release();
        UsrInfo.Ins().release();
        // Nulling the instance makes getInstance build a new session.
        AppConfig.instance = null;
        // The page list is static; pages of an earlier start in this JVM must not count.
        FragmentRouter.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppAdapter prefs = AppAdapter.getInstance();
        // Saved under the app's own preference keys: the API host gets apiUrl, while the data and
        // VOD hosts get baseUrl.
        prefs.saveStr(app.getString(com.rendara.R.string.cache_api_hosts), server.apiUrl());
        prefs.saveStr(app.getString(com.rendara.R.string.cache_data_hosts), server.baseUrl());
        prefs.saveStr(app.getString(com.rendara.R.string.cache_vod_hosts), server.baseUrl());
        // A static field, set here because it outlives any one activity.
        LiveListLoader.liveListUrl = server.baseUrl() + "/list/ghjnvq5o/cr.json";
    }

    /** Grants what MainActivity asks for and runs it through onCreate, onStart and onResume. */
    public static MainActivity startMain() {
        // Granted up front so MainActivity finds these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper while background work goes on, until done() holds; false on timeout. */
    public static boolean runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        // The deadline uses wall-clock time because background threads run in real time.
        long end = System.currentTimeMillis() + maxMs;
        while (System.currentTimeMillis() < end) {
            // Main-thread posts are run before every check, so results delivered through the
            // looper are seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // The pause gives background threads time to progress between checks.
            Thread.sleep(50L);
        }
        return false;
    }

    /** The login page, also once a later page replaced it (the router keeps the pushed pages). */
    @SuppressWarnings("unchecked")
    public static LoginFragment login() {
        // data holds every pushed page, so the login page is found even when it is no longer on
        // top.
        for (Object f : (List<Object>) FragmentRouter.getInstance().data) {
            if (f instanceof LoginFragment) return (LoginFragment) f;
        }
        return null;
    }

    /** A device the test registered as paid, through the login screen and its unlock code to the extended home. */
    public static MainActivity startPaidToHome(ServiceStandIn server) throws InterruptedException {
        // The device is registered before MainActivity starts, so the first login already sees it
        // as paid.
        server.registerPaid(Utils.getDevID(RuntimeEnvironment.getApplication()), 30);
        MainActivity activity = startMain();
        // psEdit stays null until the login page's views exist.
        if (!runUntil(() -> login() != null && login().psEdit != null, 10000L)) throw new AssertionError("no login screen");
        // No button is pressed, so the home screen has to follow from the code being entered.
        login().psEdit.setText("6688");
        if (!runUntil(() -> activity.getLastFragment() instanceof HomeExFragment, 20000L)) throw new AssertionError("no home screen");
        return activity;
    }
}
