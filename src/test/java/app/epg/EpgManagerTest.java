/*
 * Runs EpgManager's tasks synchronously against a local ServiceStandIn server under Robolectric.
 * Each test resets the host and config singletons and runs the channel-scan task. Most tests then
 * load one channel's programme list for a day and check what the registered EPG listener receives.
 * The tests cover caching of a loaded day, translation of titles for the default locale, and a
 * non-JSON channel list that ends the scan with no data.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.BuildConfig;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.utils.AppMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.EpgEntry;
import server.ServiceStandIn;
import server.TranslateApi;
import startup.AppConfig;

/** The catch-up page's data: channel scan and a channel's EPG for a day, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EpgManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        HostUtil.Ins().release();
        // Clearing the singleton makes getInstance build a fresh AppConfig, so state from an
        // earlier test is not carried over.
        AppConfig.instance = null;
        // the set-up MainActivity does before any request
        AppConfig.getInstance().initializer.init(ctx);
        // Hosts are added after the release above, so requests reach this test's server.
        HostUtil.Ins().addApiHost(server.apiUrl());
        HostUtil.Ins().addDataHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelScanThenEpgOfChannelAndDay() {
        EpgManager manager = new EpgManager();
        // run() is called directly instead of being scheduled, so the assertions below see the
        // finished scan.
        new EpgManager.ScanChalListTask(manager).run();
        assertTrue(manager.hasData);
        assertEquals(7, manager.days.size());
        assertEquals(6, manager.channels.size());
        assertEquals("ch4", manager.channels.get(3).channelId);
        assertEquals(3, AppMain.kindKeys.size());
        assertEquals(2, AppMain.kindVals.get("体育").size());

        // The listener appends each delivered programme list, so the list's size counts
        // deliveries.
        final List<SparseArray<EpgEntry>> loaded = new ArrayList<>();
        manager.addOnEpgListener(loaded::add);
        String yesterday = manager.days.get(1).date;
        // EpgLoadTask is an inner class, so it is created through the manager instance whose
        // listeners it notifies.
        manager.new EpgLoadTask("ch4", yesterday).run();
        assertEquals(1, loaded.size());
        SparseArray<EpgEntry> epg = loaded.get(0);
        assertEquals(12, epg.size());
        assertEquals("ch4 节目1", epg.get(0).title);
        assertEquals("00:00", epg.get(0).showPlayTime);
        // the day is cached: a second load asks the server nothing
        int requests = server.hits("/dvr/");
        manager.new EpgLoadTask("ch4", yesterday).run();
        assertEquals(2, loaded.size());
        // The hit count is unchanged after the second load, so that day was served from the cache,
        // while the listener still got a second delivery.
        assertEquals(requests, server.hits("/dvr/"));
    }

    @Test
    public void epgTitlesAreShownInTheDeviceLanguage() {
        AppAdapter.getInstance().saveStr(ctx.getString(com.rendara.R.string.cache_translation_url),
                server.baseUrl() + TranslateApi.PATH);
        GoogleTranslationer.Ins().init(ctx, false, false);
        Locale locale = Locale.getDefault();
        // The Taiwan locale makes the title come back translated into traditional characters,
        // stored in extra rather than title.
        Locale.setDefault(Locale.TAIWAN);
        try {
            EpgManager manager = new EpgManager();
            new EpgManager.ScanChalListTask(manager).run();
            final List<SparseArray<EpgEntry>> loaded = new ArrayList<>();
            manager.addOnEpgListener(loaded::add);
            manager.new EpgLoadTask("ch4", manager.days.get(1).date).run();
            assertEquals("ch4 節目1", loaded.get(0).get(0).extra);
        } finally {
            // Restoring the default keeps the changed locale out of other tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void channelListThatIsNoJsonEndsTheScanWithNoChannels() {
        server.registerMethod(BuildConfig.METHOD_LIVE_LIST, call -> ServiceStandIn.Reply.text(200, "<html>busy</html>"));
        // A one-element array lets the anonymous listener count calls, because captured locals
        // must be effectively final.
        final int[] told = {0};
        OnSimpleActListener listener = new OnSimpleActListener() {
            @Override
            public void onGetDataOver() {
                told[0]++;
            }
        };
        AppConfig.getInstance().addActListener(listener);
        EpgManager manager = new EpgManager();
        new EpgManager.ScanChalListTask(manager).run();
        // The listener is removed before the assertions so it is not left registered on the shared
        // AppConfig.
        AppConfig.getInstance().delActListener(listener);
        // the catch-up page, told, stops its loading view
        assertEquals(1, told[0]);
        assertFalse(manager.hasData);
    }
}
