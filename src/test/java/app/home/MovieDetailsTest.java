package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ServiceStandIn;
import server.SubtitleFiles;
import start.AppStart;

/** The movie details job from the home page: a movie card opens its details, which play its episode with subtitles. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {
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
        // The page saved a watch history; the next test in this JVM starts with fresh databases.
        VodTagDBMgr.Ins().release();
    }

    @Test
    public void movieCardOpensDetailsThatPlayTheEpisodeWithSubtitles() throws Exception {
        MainActivity activity = AppStart.startPaidToHome(server);
        HomeExFragment home = (HomeExFragment) activity.getLastFragment();
        // Once the home data loaded, its kinds show: the first is live TV, the next one shows movie rows.
        assertTrue(runUntil(() -> home.hasLoaded && home.kindAdapter.size() > 1, 20000L));
        // The always-false check lets posted work settle for 500 ms before the selection changes.
        runUntil(() -> false, 500L);
        home.kindsGrid.setSelectedPosition(1);
        assertTrue(runUntil(() -> home.moviesGrid.getChildCount() > 0, 10000L));
        // every film of a kind is on its rows, the last one partly filled: the 5 comedies give rows of 2 and 3
        List<HomeListRow> rows = new ArrayList<>();
        // addMovieRows fills the given list and does not depend on what is on screen, so kind 2
        // can be counted directly.
        home.addMovieRows((VodKind) home.kindAdapter.get(2), rows);
        int films = 0;
        for (HomeListRow r : rows) films += r.getAdapter().size();
        assertEquals(5, films);

        ItemBridgeAdapter.ViewHolder row = holder(home.moviesGrid, home.moviesGrid.getChildAt(0));
        // The outer grid's holder wraps the row presenter's holder; getRowViewHolder unwraps it to
        // reach the row's own horizontal grid.
        ListRowPresenter.ViewHolder rowView = (ListRowPresenter.ViewHolder) ((RowPresenter) row.getPresenter()).getRowViewHolder(row.getViewHolder());
        VodMovie movie = (VodMovie) ((ListRow) row.getItem()).getAdapter().get(0);
        // Episode 1 of this movie is served at /vod/<id>/1.m3u8.
        String playUrl = server.baseUrl() + "/vod/" + movie.getVodId() + "/1.m3u8";
        // This is registered before the click, because the shadow player only prepares sources it
        // knows: 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        holder(rowView.getGridView(), rowView.getGridView().getChildAt(0)).getViewHolder().view.performClick();
        assertTrue(runUntil(() -> activity.getLastFragment() instanceof MovieDetailsFragment, 5000L));

        MovieDetailsFragment details = (MovieDetailsFragment) activity.getLastFragment();
        assertTrue(runUntil(() -> details.detail != null && details.channelGrid.getChildCount() > 0, 10000L));
        assertEquals(movie.getTitle(), details.videoName.getText().toString());
        List<VODPlayUrl> episodes = details.playUrls;
        assertEquals(1, episodes.size());
        assertEquals(playUrl, episodes.get(0).getUrl());
        assertEquals(episodes.get(0), holder(details.channelGrid, details.channelGrid.getChildAt(0)).getItem());
        assertTrue(runUntil(() -> details.recommendItems.size() > 0, 10000L));

        // The page plays the episode on the player stand-in and then loads its subtitle.
        assertTrue(runUntil(() -> details.prepared, 10000L));
        assertEquals(playUrl, details.videoView.getVideoPath());
        assertTrue(details.videoView.isPlaying());
        assertTrue(runUntil(() -> details.subtitleView.getVisibility() == View.VISIBLE, 10000L));
        // A server hit on the subtitle path shows the file was fetched, not just that the view was
        // shown.
        assertTrue(runUntil(() -> server.hits(SubtitleFiles.PATH) > 0, 10000L));
    }

    private static ItemBridgeAdapter.ViewHolder holder(RecyclerView grid, View child) {
        return (ItemBridgeAdapter.ViewHolder) grid.getChildViewHolder(child);
    }

    /** Like AppStart.runUntil, but the main looper's clock follows the real one, so posted delays run. */
    private static boolean runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        while (System.currentTimeMillis() < end) {
            // A real sleep lets network threads run; the main looper is then moved on by the same
            // 50 ms.
            Thread.sleep(50L);
            // Advancing the looper clock makes delayed posts due; plain idling would never reach
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        // On timeout this returns false; the callers choose whether to assert it.
        return false;
    }

}
