/*
 * Runs the live TV loaders against a ServiceStandIn server. LiveListLoader fills LiveHelper's
 * static kinds and channel map. LiveHelper.EpgLoader fetches, stores and reports a channel's EPG
 * for a day to a Handler, and PlayBackRefresher fills the catch-up table. setUp points the static
 * list URL and a freshly released HostUtil at this test's server. Results are read back from
 * LiveHelper's statics and EpgRepository's DAOs after each loader has run on the test thread.
 */
package livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.Kind;
import com.models.live.datas.PlayBackData;
import com.models.live.datas.SamedayEpgBean;
import com.models.vod.db.gens.EpgObjDao;
import com.rendara.utils.HostUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import database.EpgRepository;
import io.reactivex.Observable;
import server.ServiceStandIn;
import store.FileStore;
import startup.AppConfig;

/** The live channel list, a channel's EPG and now/next, against the stand-in live server. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        // liveListUrl is static, so it is set again for each test's server.
        LiveListLoader.liveListUrl = server.baseUrl() + "/list/ghjnvq5o/cr.json";
        HostUtil.Ins().release();
        HostUtil.Ins().addDataHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelListLoadsIntoLiveHelper() {
        LiveHelper helper = new LiveHelper();
        // Observable.create runs the loader on subscribe, and blockingFirst returns its result,
        // TRUE when the list loaded.
        Object ok = Observable.create(new LiveListLoader(helper, true, ctx)).blockingFirst();
        assertEquals(Boolean.TRUE, ok);
        // Six channels are counted, yet all_tv holds five.
        assertEquals(6, LiveHelper.loadedChannelCount);
        List<String> kinds = new ArrayList<>();
        for (Kind k : LiveHelper.kinds) kinds.add(k.getName());
        assertEquals("[all_tv, sc_tv, 新闻, 体育, 电影, hist_tv, decoder]", kinds.toString());
        ArrayList<Chal> all = LiveHelper.channelMap.get("all_tv");
        assertEquals(5, all.size());
        assertEquals("体育一台", all.get(2).getName());
        // getForeshow holds an id such as ch3, the form EpgLoader and getPlayBackData are called
        // with below.
        assertEquals("ch3", all.get(2).getForeshow());
        assertEquals(2, LiveHelper.channelMap.get("体育").size());
        assertEquals(2, LiveHelper.channelMap.get("decoder").size());
        // After a load, both the kind index and the channel index are 0.
        assertEquals(0, LiveHelper.kindIndex);
        assertEquals(0, LiveHelper.chalIndex);
    }

    @Test
    public void epgOfChannelAndDayIsStoredAndGivesNowNext() throws Exception {
        // Today in yyyy.MM.dd, the same form as the date given to the saved file below.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date());
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the original
                // message after handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // an EPG stored on an earlier day is not used: today's is fetched
        FileStore.save("ch2_list.txt", "2000.01.01", "{\"list\":[]}");
        new LiveHelper.EpgLoader(ctx, "ch2", today, handler).run();
        // EpgLoader posts to a main-looper Handler, so the looper is idled before got is read.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        // One message with what 13, carrying a single day's list under load_datas.
        assertEquals(13, got.get(0).what);
        ArrayList<SamedayEpgBean> days = got.get(0).getData().getParcelableArrayList("load_datas");
        assertNotNull(days);
        assertEquals(1, days.size());

        // now/next as the live page's bottom bar reads them from the database
        List<EpgObj> stored = EpgRepository.getInstance().daoSession.getEpgObjDao().queryBuilder()
                .where(EpgObjDao.Properties.ForeId.eq("ch2")).orderAsc(EpgObjDao.Properties.PlayTimestamp).list();
        assertEquals(12, stored.size());
        long now = System.currentTimeMillis() / 1000;
        int i = 0;
        while (now >= stored.get(i).getEndTimestamp()) i++;
        assertTrue(stored.get(i).getPlayTimestamp() <= now);
        // Titles are numbered from 1, so index i is titled 节目(i + 1).
        assertEquals("ch2 节目" + (i + 1), stored.get(i).getTitle());
        // The day sent to the handler holds i + 1 entries, the programmes up to and including the
        // current one.
        assertEquals(i + 1, days.get(0).getEpgList().size());

        // an unknown channel's EPG is not found and stores nothing
        new LiveHelper.EpgLoader(ctx, "nochannel", today, handler).run();
        assertTrue(EpgRepository.getInstance().daoSession.getEpgObjDao().queryBuilder()
                .where(EpgObjDao.Properties.ForeId.eq("nochannel")).list().isEmpty());
    }

    @Test
    public void catchUpListFillsPlayBackTable() {
        // the set-up MainActivity does before any request
        AppConfig.getInstance().initializer.init(ctx);
        // PlayBackRefresher asks an API host, so the server's API URL is added once the app
        // initializer has run.
        HostUtil.Ins().addApiHost(server.apiUrl());
        new LiveHelper.PlayBackRefresher().run();
        PlayBackData ch2 = EpgRepository.getInstance().getPlayBackData("ch2");
        assertNotNull(ch2);
        // ch2's catch-up URL is stored as the bare path /dvr/ch2/index.m3u8, with no host.
        assertEquals("/dvr/ch2/index.m3u8", ch2.getUrl());
        assertEquals(6L, EpgRepository.getInstance().daoSession.playBackDataDao.count());
        // a refresh replaces the rows instead of adding to them
        new LiveHelper.PlayBackRefresher().run();
        assertEquals(6L, EpgRepository.getInstance().daoSession.playBackDataDao.count());
    }
}
