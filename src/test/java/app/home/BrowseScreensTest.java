package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import base.BaseFragment;
import io.reactivex.Observable;
import server.ServiceStandIn;
import server.VodData;
import start.AppStart;
import vod.userdata.FavoriteMovieSubscriber;
import vod.userdata.MovieTagHelper;

/** The VOD browse screens opened from the home screen: search, favourites/history, category browser, voice results. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    private ServiceStandIn server;
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        AppStart.pointAt(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // the VOD databases are a singleton: a later test in this JVM opens its own files
        VodTagDBMgr.Ins().release();
    }

    /** A paid device through the login screen and its unlock code to the extended home screen. */
    private HomeExFragment home() throws Exception {
        activity = AppStart.startPaidToHome(server);
        return (HomeExFragment) top();
    }

    private BaseFragment top() {
        return activity.getLastFragment();
    }


    /** The on-screen key showing this letter. */
    private static View key(RecyclerView keys, String letter) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (letter.equals(keys.getChildAt(i).getTag())) return keys.getChildAt(i);
        }
        throw new AssertionError("no key " + letter);
    }

    /** The movies bound to the grid's item views. */
    private static List<String> shown(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object item = ((ItemBridgeAdapter.ViewHolder) grid.getChildViewHolder(grid.getChildAt(i))).getItem();
            out.add(((VodMovie) item).getTitle());
        }
        return out;
    }

    private static List<String> stored(Predicate<VodData.Movie> which) {
        List<String> out = new ArrayList<>();
        for (VodData.Movie m : VodData.MOVIES) {
            if (which.test(m)) out.add(m.name);
        }
        return out;
    }

    @Test
    public void searchTypedLettersListMatchingMovies() throws Exception {
        HomeExFragment home = home();
        home.onTopIconSelected(3);
        assertTrue(AppStart.runUntil(() -> top() instanceof SearchFragment, 10000L));
        SearchFragment search = (SearchFragment) top();
        assertTrue(AppStart.runUntil(() -> search.pinyinRow != null, 10000L));
        assertTrue(AppStart.runUntil(() -> search.keyGrid.getChildCount() > 0, 10000L));
        for (String letter : new String[]{"S", "T", "A", "R"}) {
            key(search.keyGrid, letter).performClick();
            // one key at a time, as a user types: each key's search ends before the next
            assertTrue(AppStart.runUntil(() -> search.loadDisposable == null, 10000L));
        }
        assertEquals("STAR", search.searchText.getText().toString());
        List<String> want = stored(m -> m.nameEn.toLowerCase(Locale.ROOT).contains("star"));
        AppStart.runUntil(() -> shown(search.resultGrid).size() == want.size(), 15000L);
        assertEquals(want, shown(search.resultGrid));

        // "I" matches more than a page (20): DOWN on the last row pages the rest in
        search.clearLayout.performClick();
        assertTrue(AppStart.runUntil(() -> search.loadDisposable == null, 10000L));
        key(search.keyGrid, "I").performClick();
        List<String> all = stored(m -> m.nameEn.toLowerCase(Locale.ROOT).contains("i"));
        assertTrue(AppStart.runUntil(() -> search.resultAdapter != null && search.resultAdapter.size() == 20, 15000L));
        search.resultGrid.setSelectedPosition(19);
        AppStart.runUntil(() -> search.resultGrid.findViewHolderForAdapterPosition(19) != null, 5000L);
        View last = search.resultGrid.findViewHolderForAdapterPosition(19).itemView;
        assertTrue(last.requestFocus());
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        AppStart.runUntil(() -> search.resultAdapter.size() == all.size(), 15000L);
        List<String> paged = new ArrayList<>();
        for (int i = 0; i < search.resultAdapter.size(); i++) {
            paged.add(((VodMovie) search.resultAdapter.get(i)).getTitle());
        }
        assertEquals(all, paged);
    }

    @Test
    public void favouriteAndPlayedMoviesAppearInTheirTabs() throws Exception {
        HomeExFragment home = home();
        VodMovie fav = movie(VodData.movie(3)), played = movie(VodData.movie(18));
        // the details page's own calls: the favourite button and the start of playback
        Observable.create(new FavoriteMovieSubscriber(true, fav, app)).blockingFirst();
        MovieTagHelper.getInstance().createHistoryObservable(app, played).blockingFirst();
        home.onTopIconSelected(1);
        assertTrue(AppStart.runUntil(() -> top() instanceof FavHistoryFragment, 10000L));
        FavHistoryFragment page = (FavHistoryFragment) top();
        AppStart.runUntil(() -> !shown(page.grid).isEmpty(), 10000L);
        assertEquals(Collections.singletonList(played.getTitle()), shown(page.grid));
        page.collectTab.performClick();
        AppStart.runUntil(() -> shown(page.grid).contains(fav.getTitle()), 10000L);
        assertEquals(Collections.singletonList(fav.getTitle()), shown(page.grid));
    }

    private static VodMovie movie(VodData.Movie m) {
        VodMovie v = new VodMovie();
        v.setVodId(m.id);
        v.setTitle(m.name);
        return v;
    }

    @Test
    public void categoryBrowserListsTheKindsMovies() throws Exception {
        HomeExFragment home = home();
        assertTrue(AppStart.runUntil(() -> home.kindAdapter.size() > 0, 20000L));
        int pos = -1;
        for (int i = 0; i < home.kindAdapter.size(); i++) {
            VodKind k = (VodKind) home.kindAdapter.get(i);
            if ("动作片".equals(k.getName())) pos = i;
        }
        home.kindItemListener.onItemClick(home.kindsGrid, pos);
        assertTrue(AppStart.runUntil(() -> top() instanceof MoviesFragment, 10000L));
        MoviesFragment page = (MoviesFragment) top();
        List<String> want = stored(m -> m.typeId == 1 && m.vodClass.equals("动作片"));
        AppStart.runUntil(() -> shown(page.videoList).size() >= want.size(), 15000L);
        assertEquals(want, shown(page.videoList));
        assertEquals("1/" + want.size(), page.videoNumText.getText().toString());
    }

    @Test
    public void spokenTitleListsMatchingMovies() throws Exception {
        home();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("电影星")));
        MainActivity.getVoiceHelper(activity).onResults(results);
        assertTrue(AppStart.runUntil(() -> top() instanceof VoiceResultFragment, 10000L));
        VoiceResultFragment page = (VoiceResultFragment) top();
        List<String> want = stored(m -> m.name.contains("电影星"));
        AppStart.runUntil(() -> shown(page.gridView).size() >= want.size(), 15000L);
        assertEquals(want, shown(page.gridView));
        assertEquals("电影星", page.resultTitle.getText().toString());
    }
}
