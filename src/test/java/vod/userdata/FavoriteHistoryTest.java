/*
 * Drives favourite and history storage through Rx subscribers, running each with blockingFirst and
 * then checking the stored rows directly through the VodTagDBMgr singleton. The favourite test
 * adds, queries and removes one movie. The history test saves a movie twice to check that remarks
 * survive a second save that brings none. Both tests assert exact counts and empty lists, so the
 * shared manager is released after each test.
 */
package vod.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import vod.util.MovieScanConfig;

/** Favourites and watch history as the details page drives them, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both tests count rows in the same singleton, so it is released here after every test
        // rather than left open for the next one.
        VodTagDBMgr.Ins().release();
    }

    private static VodMovie movie(int vodId, String title) {
        VodMovie m = new VodMovie();
        m.setVodId(vodId);
        m.setTitle(title);
        m.setQueryKey("list-key");
        return m;
    }

    @Test
    public void favouriteAddQueryAndRemove() {
        VodMovie m = movie(7, "A");
        VodMovie stored = Observable.create(new FavoriteMovieSubscriber(true, m, ctx)).blockingFirst();
        // The returned movie carries the favourite query key, while the movie passed in keeps
        // "list-key", so the subscriber does not rewrite its argument's key.
        assertEquals(new MovieScanConfig().getFavoriteQuery(ctx), stored.getQueryKey());
        assertEquals("list-key", m.getQueryKey());
        List<VodMovie> favs = VodTagDBMgr.Ins().queryFavMovies();
        assertEquals(1, favs.size());
        assertEquals(7, favs.get(0).getVodId());
        assertEquals("A", Observable.create(new FavoriteMovieQuery(ctx, m)).blockingFirst().getTitle());

        Observable.create(new FavoriteMovieSubscriber(false, m, ctx)).blockingFirst();
        assertTrue(VodTagDBMgr.Ins().queryFavMovies().isEmpty());
        // a movie that is no favourite comes back as an error
        assertNotNull(Observable.create(new FavoriteMovieQuery(ctx, m)).materialize().blockingFirst().getError());
    }

    @Test
    public void historySaveKeepsRemarksAndIsFoundByThem() {
        VodMovie m = movie(9, "B");
        ArrayList<String> remarks = new ArrayList<>();
        remarks.add("ep3");
        remarks.add("zh-CN");
        m.setReMarks(remarks);
        Observable.create(new HistoryMovieSaver(m, ctx)).blockingFirst();
        // This second save passes a movie without remarks, yet gets back the remarks stored by the
        // first save, so a resave keeps earlier remarks.
        VodMovie again = movie(9, "B");
        VodMovie saved = Observable.create(new HistoryMovieSaver(again, ctx)).blockingFirst();
        assertEquals(remarks, saved.getReMarks());

        VodMovie found = Observable.create(new HistoryMovieQuery(ctx, again)).blockingFirst();
        assertEquals(remarks, found.getReMarks());
        // Saving vodId 9 twice leaves one history row; the remark lookup finds it by "zh-CN" but
        // not by "ep4", which was never stored.
        assertEquals(1, VodTagDBMgr.Ins().queryHistoryMovies().size());
        assertEquals(1, VodTagDBMgr.Ins().queryHistoryMoviesReMarks("zh-CN").size());
        assertTrue(VodTagDBMgr.Ins().queryHistoryMoviesReMarks("ep4").isEmpty());
        // history and favourites are separate databases
        assertTrue(VodTagDBMgr.Ins().queryFavMovies().isEmpty());
        assertNotEquals(new MovieScanConfig().getFavoriteQuery(ctx), found.getQueryKey());
    }
}
