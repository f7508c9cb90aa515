/*
 * Tests the VOD data path against a ServiceStandIn server and Robolectric's SQLite. setUp logs a
 * paid device in so AppConfig holds a live session. Each test then drives StartupTask, KindHelper
 * or MovieTagHelper and checks both the data returned and the rows VodTagDBMgr kept. HostUtil,
 * UsrInfo and AppConfig.instance are dropped before each login, and VodTagDBMgr is released after
 * each test, because these singletons live across tests in the JVM. Every scan is read with
 * blockingFirst, so each assertion runs after that request and its storage have finished.
 */
package com.prinolix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.KindHelper;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import server.ServiceStandIn;
import startup.AppConfig;
import startup.StartupTask;
import vod.userdata.MovieTagHelper;
import vod.util.MovieScanConfig;

/** The VOD jobs against the stand-in VOD API server and Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class VodScanTest {
    /**
     * Robolectric's application context, passed to the app's init calls, the login and the scans.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in each setUp and stopped in tearDown; its hit counter lets a test tell a
     * server request from a cache read.
     */
    private ServiceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        // Dropping these singletons first makes the login below read the hosts saved in this
        // setUp, not hosts left by an earlier test.
        HostUtil.Ins().release();
        UsrInfo.Ins().release();
        AppConfig.instance = null;
        // the app's start: its settings name the stand-in, then a paid device logs in, and the
        // login answer gives the VOD host
        AppConfig session = AppConfig.getInstance();
        session.initializer.init(ctx);
        OKHttpUtils.getIns().initNetTools(ctx);
        session.config.setInnerHost("https://vod-api.example/api/wbtj5hmx");
        session.config.setDevType(17177180);
        session.config.setAppID("YOUR_APP_ID");
        session.config.setAppKey("YOUR_APP_KEY");
        session.config.setContentTag("E8BOX_VOD");
        session.config.setConfFileName("conf");
        AppAdapter.getInstance().saveStr(ctx.getString(com.rendara.R.string.cache_api_hosts), server.apiUrl() + ";");
        // registerPaid needs the device MAC, which readUserInfo has just loaded.
        UsrInfo.Ins().readUserInfo(ctx);
        server.registerPaid(UsrInfo.Ins().getUsrMAC(), 30);
        session.refreshTokenAct(ctx, false);
        // refreshTokenAct logs in in the background, so this polls isLoggedIn up to 200 times at
        // 50 ms (about 10 s) before the assertion below fails the test.
        for (int i = 0; i < 200 && !session.isLoggedIn(); i++) Thread.sleep(50);
        assertTrue(session.isLoggedIn());
    }

    @After
    public void tearDown() {
        server.stop();
        // Released after each test so the next test starts from a new VodTagDBMgr instance.
        VodTagDBMgr.Ins().release();
    }

    /**
     * Builds a paged list config of 10 per page filtered on type_id; the method string is kept as
     * given. Tests change scanType, searchValue or pageNo on it, then read total, resultCount and
     * offset back after a scan.
     */
    private static MovieScanConfig listConfig(String typeId) {
        MovieScanConfig cfg = new MovieScanConfig();
        cfg.method = "1-1-33";
        cfg.pageSize = 10;
        cfg.addFilterValue("type_id", typeId);
        return cfg;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void categorySyncThroughStartupFillsKindFilters() {
        // apply returns its Observable untyped, hence the cast and the @SuppressWarnings on the
        // method; the sync leaves six VodKind rows in the database.
        Observable<Boolean> sync = (Observable<Boolean>) new StartupTask(ctx, 2).apply(Boolean.TRUE);
        assertTrue(sync.blockingFirst());
        List<VodKind> kinds = VodTagDBMgr.Ins().queryKinds();
        assertEquals(6, kinds.size());

        // The return value of this step is ignored; the KindHelper checks below rely on its work
        // being done by the time apply returns.
        new StartupTask(ctx, 4).apply(Boolean.TRUE);
        List<String> parents = new ArrayList<>();
        for (VodKind k : KindHelper.Ins().getPKinds()) parents.add(k.getName() + "/" + k.getUiName());
        // Each entry prints name/uiName, so the second shows that the two can differ: 连续剧 is shown
        // as 电视剧.
        assertEquals("[电影/电影, 连续剧/电视剧, 综艺/综艺, 动漫/动漫]", parents.toString());
        List<VodKind> classes = KindHelper.Ins().getCKinds("电影");
        assertEquals(3, classes.size());
        assertEquals("type_class", classes.get(0).getJsonFieldName());
        assertEquals("动作片", classes.get(0).getJsonFieldValue());
        assertEquals(2, KindHelper.Ins().getAreaCache("连续剧").size());
        assertEquals("vod_language", KindHelper.Ins().getLangCache("动漫").get(0).getJsonFieldName());
        List<VodKind> years = KindHelper.Ins().getYearsCache();
        assertEquals(10, years.size());
        // The tenth year entry (index 9) uses the field earlier_year.
        assertEquals("earlier_year", years.get(9).getJsonFieldName());
        // a copy: changing it leaves the cache alone
        classes.get(0).setName("x");
        assertEquals("动作片", KindHelper.Ins().getCKinds("电影").get(0).getName());
    }

    @Test
    public void moviePagesThenEmptySearch() {
        MovieTagHelper helper = MovieTagHelper.getInstance();
        MovieScanConfig cfg = listConfig("1");
        List<VodMovie> page1 = helper.scanMovies(AppConfig.getInstance(), ctx, cfg).blockingFirst();
        assertEquals(10, page1.size());
        // Sixteen movies of type 1 at 10 per page give total 16 and resultCount 2, which matches
        // ceil(16 / 10) pages.
        assertEquals(16, cfg.total);
        assertEquals(2, cfg.resultCount);
        assertEquals(1, cfg.pageNo);

        cfg.pageNo = 2;
        List<VodMovie> page2 = helper.scanMovies(AppConfig.getInstance(), ctx, cfg).blockingFirst();
        // Page 2 holds the remaining 16 - 10 = 6 movies and starts at vodId 11; offset ends at 16,
        // the count read over both pages.
        assertEquals(6, page2.size());
        assertEquals(16, cfg.offset);
        assertEquals(11, page2.get(0).getVodId());
        // both pages are stored under the list's one query key
        assertEquals(16, VodTagDBMgr.Ins().queryMovies(cfg.getQueryKey()).size());
        // page 1 asked again comes from the server (the cache is read with limit 0), with its total
        cfg.pageNo = 1;
        // Counting hits on /mac/api/ before and after shows that the repeated page-1 scan made
        // exactly one request.
        int requests = server.hits("/mac/api/");
        assertEquals(page1.get(3).getVodId(),
                helper.scanMovies(AppConfig.getInstance(), ctx, cfg).blockingFirst().get(3).getVodId());
        assertEquals(requests + 1, server.hits("/mac/api/"));
        assertEquals(16, cfg.total);

        MovieScanConfig search = listConfig("2");
        // scanType 1 searches on searchValue. A miss gives an empty list and total 0, while 连续剧风
        // matches one movie.
        search.scanType = 1;
        search.searchValue = "nothing like this";
        assertTrue(helper.scanMovies(AppConfig.getInstance(), ctx, search).blockingFirst().isEmpty());
        assertEquals(0, search.total);
        search.searchValue = "连续剧风";
        assertEquals(1, helper.scanMovies(AppConfig.getInstance(), ctx, search).blockingFirst().size());

        // the voice list: movies whose name, director or actor holds a spoken keyword
        MovieScanConfig voice = listConfig("");
        // scanType 2 takes its terms from voiceCfg, whose searchName holds two keywords split by
        // '|'. Eight matching movies come back in one list, with total 8.
        voice.scanType = 2;
        voice.voiceCfg = new VodVoiceCfg();
        voice.voiceCfg.setSearchName("综艺|导演4");
        List<VodMovie> heard = helper.scanMovies(AppConfig.getInstance(), ctx, voice).blockingFirst();
        assertEquals(8, heard.size());
        assertEquals(8, voice.total);
        assertEquals("电影山1", heard.get(0).getTitle());
    }

    @Test
    public void detailsGiveEpisodesSubtitlesAndPlayUrlWithSavedProgress() {
        MovieTagHelper helper = MovieTagHelper.getInstance();
        MovieScanConfig cfg = listConfig("2");
        // The first series of type 2 feeds the detail fetch, which stores play URLs and subtitles
        // under its vodId.
        VodMovie series = helper.scanMovies(AppConfig.getInstance(), ctx, cfg).blockingFirst().get(0);
        VODDetail detail = helper.scanVODTagDetail(AppConfig.getInstance(), ctx, series, cfg).blockingFirst();
        assertEquals(series.getVodId(), detail.getVodId());
        // The detail's URL count matches the videoNum the list entry reported.
        assertEquals(series.getVideoNum(), detail.getPlayUrlNum());
        assertTrue(detail.isMultiPlayUrls());
        assertEquals("[zh-CN, en]", detail.getSubLangs().toString());
        List<VODPlayUrl> urls = VodTagDBMgr.Ins().queryPlayUrls(series.getVodId());
        assertEquals(detail.getPlayUrlNum(), urls.size());
        // Two subtitle rows for this vodId, matching the two languages in getSubLangs.
        assertEquals(2, VodTagDBMgr.Ins().queryVodTagSubs(1, series.getVodId()).size());
        // the details can be fetched again (the old rows are replaced)
        helper.scanVODTagDetail(AppConfig.getInstance(), ctx, series, cfg).blockingFirst();
        assertEquals(urls.size(), VodTagDBMgr.Ins().queryPlayUrls(series.getVodId()).size());
        assertEquals(2, VodTagDBMgr.Ins().queryVodTagSubs(1, series.getVodId()).size());

        VODPlayUrl second = VodTagDBMgr.Ins().queryPlayUrl(series.getVodId(), 1);
        // A copy of the entry at position 1, with its id cleared and progress 91000, is saved as a
        // cached row.
        second.setId(null);
        second.setPlayProgress(91000);
        VodTagDBMgr.Ins().insertCachePlayUrl(second);
        series.setPlayPos(1);
        // scanPlayUrl returns the URL at the movie's playPos together with its saved progress.
        // Position 0 has nothing saved, so its progress reads 0.
        VODPlayUrl toPlay = helper.scanPlayUrl(series).blockingFirst();
        assertEquals(second.getUrl(), toPlay.getUrl());
        assertEquals(91000, toPlay.getPlayProgress());
        series.setPlayPos(0);
        assertEquals(0, helper.scanPlayUrl(series).blockingFirst().getPlayProgress());
        assertFalse(toPlay.getUrl().isEmpty());
    }
}
