/*
 * Drives the login, pay, token refresh, API host switching and update check of the AppConfig
 * session against a local HTTP service started by ServiceStandIn. setUp releases the HostUtil and
 * UsrInfo singletons, clears AppConfig.instance and builds a new session. It configures the
 * session the way MainActivity.onCreate does, stores the service's hosts in the cache and
 * registers an Events listener. Results arrive on worker threads, and each test reads them in
 * order through Events.next. tearDown shuts down the session's executors and stops the service, so
 * scheduled work cannot reach the next test.
 */
package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rendara.R;
import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ServiceStandIn;
import startup.AppConfig;

/** Login, pay, heart, host rotation and self-update of the session against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private ServiceStandIn srv;
    private Context ctx;
    private AppConfig session;
    private final Events events = new Events();

    /** Records the listener calls in order. */
    static final class Events extends OnSimpleActListener {
        /**
         * Listener calls arrive on the session's worker threads, and the blocking queue hands them
         * to the test thread in the order they happened.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        /**
         * volatile because onUpdate writes it on a worker thread and the test thread reads it
         * after next() returns.
         */
        volatile File file;

        @Override
        public void onAct(boolean ok, String msg) {
            queue.add("act:" + ok);
        }

        @Override
        public void onToken() {
            queue.add("token");
        }

        @Override
        public void onPay(boolean ok, String msg) {
            queue.add("pay:" + ok);
        }

        @Override
        public void onUpdate(File f, String msg) {
            file = f;
            queue.add("update");
        }

        String next() throws InterruptedException {
            // Waits up to 20 s. A null result means no callback came in time, and the test fails
            // with a message instead of blocking.
            String s = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("no listener call", s);
            return s;
        }
    }

    @Before
    public void setUp() throws Exception {
        srv = ServiceStandIn.start();
        ctx = AppMain.ctx();
        // Releasing the singletons and nulling the instance means no user, host or token from an
        // earlier test is present when getInstance builds the session.
        HostUtil.Ins().release();
        UsrInfo.Ins().release();
        AppConfig.instance = null;
        session = AppConfig.getInstance();
        // the set-up MainActivity.onCreate does
        session.initializer.init(ctx);
        OKHttpUtils.getIns().initNetTools(ctx);
        session.config.setInnerHost("https://vod-api.example/api/wbtj5hmx");
        session.config.setDevType(17177180);
        session.config.setAppID("YOUR_APP_ID");
        session.config.setAppKey("YOUR_APP_KEY");
        session.config.setContentTag("E8BOX_VOD");
        session.config.setConfFileName("conf");
        pointAt(srv.apiUrl());
        session.addActListener(events);
    }

    private void pointAt(String apiHosts) {
        AppAdapter a = AppAdapter.getInstance();
        // Both host lists are stored as strings ending in a semicolon, one entry per host.
        // failingApiHostMovesToNext puts two API hosts in the list this way.
        a.saveStr(ctx.getString(R.string.cache_api_hosts), apiHosts + ";");
        a.saveStr(ctx.getString(R.string.cache_data_hosts), srv.baseUrl() + ";");
    }

    @After
    public void tearDown() {
        session.delActListener(events);
        // shutdownNow drops queued tasks and tries to interrupt running ones, so a pending refresh
        // or update task cannot fire into the next test.
        session.ioExecutor.shutdownNow();
        session.scheduler.shutdownNow();
        AppConfig.instance = null;
        srv.stop();
    }

    /**
     * Loads the stored user record. Its MAC is the id the tests pass to registerPaid, which ties
     * the service's device record to this device.
     */
    private String deviceId() {
        UsrInfo.Ins().readUserInfo(ctx);
        return UsrInfo.Ins().getUsrMAC();
    }

    @Test
    public void unpaidDeviceNeedsPay() throws Exception {
        session.refreshTokenAct(ctx, false);
        assertEquals("act:false", events.next());
        assertTrue(UsrInfo.Ins().isNeedPay());
        // The session keeps the service's error code from the failed login, and no token is
        // stored.
        assertEquals(10016, session.lastErrorCode);
        assertEquals("", UsrInfo.Ins().getUsrTOKEN());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void paidDeviceGetsTokenAndConfFile() throws Exception {
        srv.registerPaid(deviceId(), 30);
        session.refreshTokenAct(ctx, false);
        // A successful login reports onAct(true) first and then onToken, and the assertions fix
        // that order.
        assertEquals("act:true", events.next());
        assertEquals("token", events.next());
        UsrInfo u = UsrInfo.Ins();
        String token = u.getUsrTOKEN();
        assertEquals(srv.getDevice(u.getUsrMAC()).token, token);
        assertFalse(u.tokenExpired());
        assertTrue(session.isLoggedIn());
        assertEquals(srv.contact, AppAdapter.getInstance().getStr(ctx.getString(R.string.contact_key)));
        File conf = new File(Utils.getRootPath(ctx), "conf");
        String[] lines = new String(Files.readAllBytes(conf.toPath())).split("\n");
        assertEquals(srv.getDevice(u.getUsrMAC()).clientId, lines[0]);
        assertEquals(token, lines[4]);
        // A second file must exist next to conf, named with a dot followed by Utils.enF of conf's
        // absolute path.
        assertTrue(new File(conf.getParent(), "." + Utils.enF(conf.getAbsolutePath())).exists());
        // a fresh record reads the same user back from the file
        u.release();
        UsrInfo.Ins().readUserInfo(ctx);
        assertEquals(token, UsrInfo.Ins().getUsrTOKEN());
    }

    @Test
    public void payWithAllowedCardOnly() throws Exception {
        // The first login fails because the device is not paid yet, so the pay tasks start from
        // the need-pay state.
        session.refreshTokenAct(ctx, false);
        assertEquals("act:false", events.next());
        // The service accepts card CARD1 only with 9999. The first task sends 1111 and gets
        // onPay(false); the second gets onPay(true).
        srv.allowPay("CARD1", "9999", 30);
        // Each PayTask runs on the session's own ioExecutor, and its future is stored in payFuture
        // the way the session keeps it.
        session.payFuture = session.ioExecutor.submit(new SessionManager.PayTask(session, ctx, "CARD1", "1111"));
        assertEquals("pay:false", events.next());
        session.payFuture = session.ioExecutor.submit(new SessionManager.PayTask(session, ctx, "CARD1", "9999"));
        assertEquals("pay:true", events.next());
        // The expiry stored after paying is the 30 passed to allowPay, as a string.
        assertEquals("30", UsrInfo.Ins().getExpire());
        // after paying, the login LoginFragment starts gets a token
        session.startInitSync(ctx, true);
        assertEquals("act:true", events.next());
        assertEquals("token", events.next());
    }

    @Test
    public void unknownStoredUserIsWipedAndLogsInAsDevice() throws Exception {
        // The device id is read before a different user id and password are written over the
        // stored record.
        String mac = deviceId();
        UsrInfo u = UsrInfo.Ins();
        u.setUsrID("C1");
        u.setUsrPS("000000");
        u.writeUserInfo(ctx);
        srv.registerPaid(mac, 30);
        session.refreshTokenAct(ctx, false);
        assertEquals("act:true", events.next());
        assertEquals(srv.getDevice(mac).clientId, UsrInfo.Ins().getUsrID());
        // Two hits under 1-1-2: one with the stored user C1, which the service does not know, and
        // one after the record is wiped, which ends with the service's clientId as the user id.
        assertEquals(2, srv.hits("1-1-2"));
    }

    @Test
    public void failingApiHostMovesToNext() throws Exception {
        int dead;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + dead + "/api/wbtj5hmx;" + srv.apiUrl());
        srv.registerPaid(deviceId(), 30);
        session.refreshTokenAct(ctx, false);
        assertEquals("act:true", events.next());
        // The current API host is now the second entry. The single hit shows the dead host's
        // attempt never reached the service.
        assertEquals(srv.apiUrl(), HostUtil.Ins().getCurApiHost());
        assertEquals(1, srv.hits("1-1-2"));
    }

    @Test
    public void heartRefreshesTokenBeforeExpiry() throws Exception {
        // 122 s tokens: the heart runs two minutes before expiry, i.e. after about 2 s
        srv.setTokenLifetime(122);
        srv.registerPaid(deviceId(), 30);
        session.refreshTokenAct(ctx, false);
        assertEquals("act:true", events.next());
        assertEquals("token", events.next());
        String first = UsrInfo.Ins().getUsrTOKEN();
        // This third call comes from the scheduled refresh alone, with no further call by the
        // test.
        assertEquals("token", events.next());
        assertEquals(1, srv.hits("1-1-3"));
        // After the refresh, the stored token differs from the first one and matches what the
        // service now holds for the device.
        assertFalse(first.equals(UsrInfo.Ins().getUsrTOKEN()));
        assertEquals(srv.getDevice(UsrInfo.Ins().getUsrMAC()).token, UsrInfo.Ins().getUsrTOKEN());
    }

    @Test
    public void higherVersionInUpdateListReachesOnUpdate() throws Exception {
        byte[] apk = {1, 2, 3, 4, 5};
        srv.publishUpdate("other.pkg", 7, new byte[]{8});
        srv.publishUpdate(ctx.getPackageName(), 2, apk); // installed versionCode is 1
        HostUtil.Ins().init(ctx, session.config.getInnerHost());
        // run() is called directly on the test thread. The result still arrives through the
        // listener, with the downloaded APK's file holding the published bytes.
        new AppConfig.UpdateRunnable(session).run();
        assertEquals("update", events.next());
        assertArrayEquals(apk, Files.readAllBytes(events.file.toPath()));
        assertEquals(null, events.queue.poll(1, TimeUnit.SECONDS));
    }
}
