package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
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
    /**
     * Set by home(); top() reads it, so every test calls home() or browser() first.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        // The app is pointed at this server before any activity starts.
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
            // Keys are matched by the letter held in their view tag, and only keys currently laid
            // out as children are searched.
            if (letter.equals(keys.getChildAt(i).getTag())) return keys.getChildAt(i);
        }
        throw new AssertionError("no key " + letter);
    }

    /** The movies bound to the grid's item views. */
    private static List<String> shown(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A leanback ItemBridgeAdapter feeds the grid, so each child's holder gives back the
            // bound item, which is cast to VodMovie.
            Object item = ((ItemBridgeAdapter.ViewHolder) grid.getChildViewHolder(grid.getChildAt(i))).getItem();
            out.add(((VodMovie) item).getTitle());
        }
        return out;
    }

    private static List<String> stored(Predicate<VodData.Movie> which) {
        List<String> out = new ArrayList<>();
        // Keeps the VodData.MOVIES order, so the assertEquals calls also check the order of the
        // results.
        for (VodData.Movie m : VodData.MOVIES) {
            if (which.test(m)) out.add(m.name);
        }
        return out;
    }

    @Test
    public void searchTypedLettersListMatchingMovies() throws Exception {
        HomeExFragment home = home();
        // Top icon 3 opens the search page, as the next wait checks.
        home.onTopIconSelected(3);
        assertTrue(AppStart.runUntil(() -> top() instanceof SearchFragment, 10000L));
        SearchFragment search = (SearchFragment) top();
        // The search page builds its views asynchronously, so the test waits for pinyinRow and for
        // laid-out keys before clicking any.
        assertTrue(AppStart.runUntil(() -> search.pinyinRow != null, 10000L));
        assertTrue(AppStart.runUntil(() -> search.keyGrid.getChildCount() > 0, 10000L));
        for (String letter : new String[]{"S", "T", "A", "R"}) {
            key(search.keyGrid, letter).performClick();
            // one key at a time, as a user types: each key's search ends before the next
            assertTrue(AppStart.runUntil(() -> search.loadDisposable == null, 10000L));
        }
        assertEquals("STAR", search.searchText.getText().toString());
        // Every stored movie whose English name contains "star". Lowering with Locale.ROOT keeps
        // the match independent of the device locale.
        List<String> want = stored(m -> m.nameEn.toLowerCase(Locale.ROOT).contains("star"));
        // This wait's result is not asserted; the next assertEquals reports any difference.
        AppStart.runUntil(() -> shown(search.resultGrid).size() == want.size(), 15000L);
        assertEquals(want, shown(search.resultGrid));

        // "I" matches more than a page (20): DOWN on the last row pages the rest in
        search.clearLayout.performClick();
        // Clearing starts a load of its own, and it must end before "I" is typed.
        assertTrue(AppStart.runUntil(() -> search.loadDisposable == null, 10000L));
        key(search.keyGrid, "I").performClick();
        List<String> all = stored(m -> m.nameEn.toLowerCase(Locale.ROOT).contains("i"));
        // The first page holds 20 results.
        assertTrue(AppStart.runUntil(() -> search.resultAdapter != null && search.resultAdapter.size() == 20, 15000L));
        // Selecting position 19 makes the grid lay that row out, so it has a view to focus and
        // receive DOWN.
        search.resultGrid.setSelectedPosition(19);
        AppStart.runUntil(() -> search.resultGrid.findViewHolderForAdapterPosition(19) != null, 5000L);
        View last = search.resultGrid.findViewHolderForAdapterPosition(19).itemView;
        assertTrue(last.requestFocus());
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // The wait ends when the adapter holds every match. The comparison reads the adapter
        // rather than the views, because the full list is longer than what is visible.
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
        // blockingFirst makes both records complete before the tab page opens and reads them.
        MovieTagHelper.getInstance().createHistoryObservable(app, played).blockingFirst();
        // Top icon 1 opens the favourites/history page, which starts on history.
        home.onTopIconSelected(1);
        assertTrue(AppStart.runUntil(() -> top() instanceof FavHistoryFragment, 10000L));
        FavHistoryFragment page = (FavHistoryFragment) top();
        AppStart.runUntil(() -> !shown(page.grid).isEmpty(), 10000L);
        // Only the played movie shows, so the favourite does not leak into history.
        assertEquals(Collections.singletonList(played.getTitle()), shown(page.grid));
        // Switches the grid to the favourites list.
        page.collectTab.performClick();
        AppStart.runUntil(() -> shown(page.grid).contains(fav.getTitle()), 10000L);
        assertEquals(Collections.singletonList(fav.getTitle()), shown(page.grid));
    }

    /**
     * Only id and title are set, which is what the tag calls and the title checks here use.
     */
    private static VodMovie movie(VodData.Movie m) {
        VodMovie v = new VodMovie();
        v.setVodId(m.id);
        v.setTitle(m.name);
        return v;
    }

    /** The category browser opened from the home's kind row on 动作片 (under 电影), its movies listed. */
    private MoviesFragment browser() throws Exception {
        HomeExFragment home = home();
        assertTrue(AppStart.runUntil(() -> home.kindAdapter.size() > 0, 20000L));
        // pos stays -1 if no kind is named 动作片; with duplicates, the last one wins.
        int pos = -1;
        for (int i = 0; i < home.kindAdapter.size(); i++) {
            VodKind k = (VodKind) home.kindAdapter.get(i);
            if ("动作片".equals(k.getName())) pos = i;
        }
        // Calls the row's item listener directly instead of dispatching a click.
        home.kindItemListener.onItemClick(home.kindsGrid, pos);
        assertTrue(AppStart.runUntil(() -> top() instanceof MoviesFragment, 10000L));
        MoviesFragment page = (MoviesFragment) top();
        // Type 1 with class 动作片 is the expected listing of this kind.
        List<String> want = stored(m -> m.typeId == 1 && m.vodClass.equals("动作片"));
        AppStart.runUntil(() -> page.videoAdapter.size() >= want.size(), 15000L);
        assertEquals(want, listed(page));
        // videoNumText reads position over total; with 4 matching films it would be "1/4".
        assertEquals("1/" + want.size(), page.videoNumText.getText().toString());
        return page;
    }

    /** The movies the browser has loaded, once its load has ended. */
    private static List<String> listed(MoviesFragment page) throws InterruptedException {
        // The load has ended once movieDisposable is null or disposed. Titles are then read from
        // the whole adapter, not just the visible views.
        assertTrue(AppStart.runUntil(() -> page.movieDisposable == null || page.movieDisposable.isDisposed(), 15000L));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < page.videoAdapter.size(); i++) out.add(((VodMovie) page.videoAdapter.get(i)).getTitle());
        return out;
    }

    @Test
    public void categoryBrowserFiltersWithinItsKind() throws Exception {
        MoviesFragment page = browser();
        // 筛选 (filter) focused: the menu opens and 全部 lists only 电影
        assertTrue(page.filterView.requestFocus());
        // Focusing the filter lists all of type 1, not only 动作片.
        assertEquals(stored(m -> m.typeId == 1), listed(page));
        RecyclerView menu = page.leanMenu;
        assertTrue(AppStart.runUntil(() -> menu.getChildCount() == 4, 10000L));
        // Each of the four menu rows must have been laid out with a nonzero height.
        for (int i = 0; i < menu.getChildCount(); i++) assertTrue(menu.getChildAt(i).getHeight() > 0);
        // the language row's 国语 takes focus and is picked with OK
        RecyclerView langs = (RecyclerView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        View item = langs.getChildAt(1);
        assertTrue(item.getHeight() > 0 && item.requestFocus());
        // Focusing an option makes the menu select the row that contains it.
        assertEquals(1, page.leanMenu.getSelectedPosition());
        // Both DOWN and UP of DPAD_CENTER are sent, forming one full OK press.
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(AppStart.runUntil(() -> "国语".equals(page.screenResults.getText().toString()), 10000L));
        // The list narrows to type 1 in the picked language.
        assertEquals(stored(m -> m.typeId == 1 && m.lang.equals("国语")), listed(page));
    }

    @Test
    public void categoryBrowserPagesOnDownAndShakesAtTheEnd() throws Exception {
        // 电影 grown past one page (25): a copy of each film under a new id
        List<VodData.Movie> films = new ArrayList<>();
        for (VodData.Movie m : VodData.MOVIES) {
            if (m.typeId != 1) continue;
            VodData.Movie c = new VodData.Movie();
            // The id is offset by 100 and the name gets 续, so each copy is a distinct entry. The
            // other fields are copied so that the same filters match it.
            c.id = 100 + m.id; c.typeId = 1; c.subTypeId = m.subTypeId; c.name = m.name + "续"; c.nameEn = m.nameEn;
            c.vodClass = m.vodClass; c.area = m.area; c.lang = m.lang; c.year = m.year; c.total = c.serial = 1;
            films.add(c);
        }
        // VodData.MOVIES is a shared static list, so the finally block removes the copies and
        // later tests see the original data.
        VodData.MOVIES.addAll(films);
        try {
            MoviesFragment page = browser();
            assertTrue(page.filterView.requestFocus());
            List<String> all = stored(m -> m.typeId == 1);
            // Only the first 25 load at the start, which needs more than 25 type 1 films.
            assertEquals(all.subList(0, 25), listed(page));
            // DOWN on the last loaded row loads the next page; DOWN on the very last row shakes it
            View last = gridItem(page.videoList, 20);
            last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            AppStart.runUntil(() -> page.videoAdapter.size() == all.size(), 15000L);
            assertEquals(all, listed(page));
            View end = gridItem(page.videoList, all.size() - 1);
            end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            // DOWN at the end loads nothing. Instead, the focus helper runs its animator on the
            // focused view, and the count stays the same.
            assertTrue(page.focusHelper.view == end && page.focusHelper.animator.isStarted());
            assertEquals(all.size(), listed(page).size());
            // the same list asked for again counts its total and pages as the first time
            assertTrue(page.filterView.requestFocus());
            // Refocusing the filter reloads from the start: 25 items, with the counter back at 1
            // over the total.
            assertTrue(AppStart.runUntil(() -> page.videoAdapter.size() == 25
                    && ("1/" + all.size()).equals(page.videoNumText.getText().toString()), 15000L));
            // Paging the reloaded list must again reach every film.
            gridItem(page.videoList, 20).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            AppStart.runUntil(() -> page.videoAdapter.size() == all.size(), 15000L);
            assertEquals(all, listed(page));
        } finally {
            VodData.MOVIES.removeAll(films);
        }
    }

    /** The grid's item at this position, scrolled to and focused. */
    private static View gridItem(VerticalGridView grid, int position) throws InterruptedException {
        // Selecting first makes the grid scroll and lay out the position, since its holder is null
        // until then.
        grid.setSelectedPosition(position);
        AppStart.runUntil(() -> grid.findViewHolderForAdapterPosition(position) != null, 5000L);
        View v = grid.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(v.requestFocus());
        return v;
    }

    @Test
    public void spokenTitleListsMatchingMovies() throws Exception {
        home();
        Bundle results = new Bundle();
        // The spoken text goes under the Bundle key SpeechRecognizer uses for recognition results.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("电影星")));
        // Feeds the result straight to the activity's voice helper, as a recognizer callback
        // would.
        MainActivity.getVoiceHelper(activity).onResults(results);
        assertTrue(AppStart.runUntil(() -> top() instanceof VoiceResultFragment, 10000L));
        VoiceResultFragment page = (VoiceResultFragment) top();
        // Movies whose Chinese name contains the spoken text.
        List<String> want = stored(m -> m.name.contains("电影星"));
        AppStart.runUntil(() -> shown(page.gridView).size() >= want.size(), 15000L);
        assertEquals(want, shown(page.gridView));
        // The page title repeats the spoken text.
        assertEquals("电影星", page.resultTitle.getText().toString());
    }
}
