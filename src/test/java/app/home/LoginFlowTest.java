package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.rendara.data.UsrInfo;
import com.rendara.utils.NetType;
import com.rendara.utils.Utils;
import com.renbevia.MainActivity;
import com.timi.tv.s703.cr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseFragment;
import server.ServiceStandIn;
import start.AppStart;

/** The start from MainActivity through the login screen: the gate of an unpaid and of a paid device. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private ServiceStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        AppStart.pointAt(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BaseFragment top(MainActivity activity) {
        return activity.getLastFragment();
    }

    @Test
    public void loginScreenShowsMacAndVersion() throws Exception {
        MainActivity activity = AppStart.startMain();
        // Waits for the login fragment to exist and for its MAC text to be filled.
        assertTrue(AppStart.runUntil(() -> AppStart.login() != null && AppStart.login().macText.length() > 0, 10000L));
        LoginFragment page = AppStart.login();
        // The expected MAC is the ethernet one, lower-cased with its colons removed, and then
        // placed into login_mac_fmt.
        String mac = NetType.ETH.getMac(app).toLowerCase().replaceAll(":", "");
        assertEquals(app.getString(R.string.login_mac_fmt, mac), page.macText.getText().toString());
        assertEquals(app.getString(R.string.login_version_fmt, Utils.getVerName(app)), page.versionText.getText().toString());
    }

    @Test
    public void unpaidDeviceReachesErrorPageWithUnauthorizedMessage() throws Exception {
        MainActivity activity = AppStart.startMain();
        // Without registerPaid, login does not pass and the error page becomes the top fragment.
        assertTrue(AppStart.runUntil(() -> top(activity) instanceof ErrorPageFragment, 20000L));
        ErrorPageFragment error = (ErrorPageFragment) top(activity);
        assertEquals(View.VISIBLE, error.errorView.getVisibility());
        assertEquals(app.getString(R.string.login_err_fmt, app.getString(R.string.unauthorized_tips), 10016),
                error.errorView.getText().toString());
    }

    @Test
    public void paidDeviceWithUnlockCodeReachesHome() throws Exception {
        server.registerPaid(Utils.getDevID(app), 30);
        MainActivity activity = AppStart.startMain();
        assertTrue(AppStart.runUntil(() -> AppStart.login() != null && AppStart.login().psEdit != null, 10000L));
        LoginFragment page = AppStart.login();
        // The token arrives, but the home page waits for the unlock code.
        assertTrue(AppStart.runUntil(() -> page.payPending.get() || !UsrInfo.Ins().tokenExpired(), 20000L));
        // The condition is always false, so this simply runs the loop for 1.5 s, giving the app
        // time to reach home if it ignored the code.
        AppStart.runUntil(() -> false, 1500L);
        assertFalse(top(activity) instanceof HomeExFragment);
        // Typing the code into psEdit is the only action taken; nothing is clicked.
        page.psEdit.setText("6688");
        assertTrue(AppStart.runUntil(() -> top(activity) instanceof HomeExFragment, 20000L));
        // After the code is accepted, the login's code panel is hidden.
        assertEquals(View.GONE, page.psRootLayout.getVisibility());
    }
}
