/*
 * Robolectric tests of the VOD card presenters without a screen. MovieAdapter and EpisodeAdapter
 * holders are created and bound by direct calls. One holder is then reused for a second item, to
 * check that binding resets what the earlier item set. PagingPresenter runs inside a real
 * HorizontalGridView that is measured and laid out, so its page views exist. posterModel reads the
 * model of the Glide request left on the poster view by reflection, to show which URL was asked
 * for.
 */
package app.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import org.robolectric.RuntimeEnvironment;

import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VodPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static VodMovie movie(String title, String img, String version) {
        VodMovie movie = new VodMovie();
        movie.setTitle(title);
        movie.setImg(img);
        movie.setVVersion(version);
        // A fixed score, which no assertion checks.
        movie.setScore("8.5");
        return movie;
    }

    /** The URL of the Glide request the poster view holds. */
    private static Object posterModel(ImageView poster) throws Exception {
        // Glide keeps its request on the view under this tag. The private field "model" holds what
        // was passed to load, compared here with the URL. getDeclaredField throws if the request
        // class has no such field.
        Object request = poster.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void movieCardShowsTitlePosterAndTheBadgesOfItsVersion() throws Exception {
        MovieAdapter adapter = new MovieAdapter(context);
        // Holders are made from a bare FrameLayout parent; binding needs no RecyclerView.
        MovieAdapter.MovieViewHolder holder =
                (MovieAdapter.MovieViewHolder) adapter.onCreateViewHolder(new FrameLayout(context));
        // The version is a slash-separated list of tags. Here the asserts show 音轨 turns on the
        // audio badge, 杜比 turns on the dolby badge, and 1080P sets the resolution badge.
        VodMovie movie = movie("Movie A", "http://127.0.0.1:9/p/a.jpg", "1080P/音轨/杜比");
        movie.setVideoNum(3);
        movie.setVideoTotal(10);
        adapter.onBindViewHolder(holder, movie);

        assertEquals("Movie A", holder.subtitleText.getText().toString());
        assertEquals("http://127.0.0.1:9/p/a.jpg", posterModel(holder.poster));
        assertEquals(View.VISIBLE, holder.audioBadge.getVisibility());
        assertEquals(View.GONE, holder.subtitleBadge.getVisibility());
        assertEquals(View.VISIBLE, holder.dolbyBadge.getVisibility());
        assertEquals(View.VISIBLE, holder.resolutionBadge.getVisibility());
        // 1080P appears on the badge as 蓝光, while 4K in the next test appears as itself.
        assertEquals("蓝光", holder.resolutionBadge.getText().toString());
        // 3 of 10 episodes gives "更新至3集".
        assertEquals("更新至3集", holder.episodeText.getText().toString());
    }

    @Test
    public void recycledCardDropsTheBadgesAndDescriptionOfTheMovieBefore() {
        MovieAdapter adapter = new MovieAdapter(context);
        MovieAdapter.MovieViewHolder holder =
                (MovieAdapter.MovieViewHolder) adapter.onCreateViewHolder(new FrameLayout(context));
        VodMovie first = movie("First", null, "4K/字幕");
        // exDesc makes extraDescText visible for the first movie.
        first.setExDesc("S01");
        adapter.onBindViewHolder(holder, first);
        assertEquals(View.VISIBLE, holder.extraDescText.getVisibility());
        assertEquals("4K", holder.resolutionBadge.getText().toString());

        // A null version and null description must hide what the first bind showed.
        VodMovie second = movie("Second", null, null);
        second.setVideoNum(10);
        second.setVideoTotal(10);
        adapter.onBindViewHolder(holder, second);
        assertEquals(View.GONE, holder.extraDescText.getVisibility());
        assertEquals(View.GONE, holder.subtitleBadge.getVisibility());
        assertEquals(View.GONE, holder.resolutionBadge.getVisibility());
        // Equal count and total, 10 and 10, gives "10集全".
        assertEquals("10集全", holder.episodeText.getText().toString());
    }

    private static VODPlayUrl episode(int urlIndex, String title) {
        VODPlayUrl url = new VODPlayUrl();
        url.setUrlIndex(urlIndex);
        url.setTitle(title);
        return url;
    }

    @Test
    public void episodeListMarksOnlyThePlayingEpisode() {
        EpisodeAdapter adapter = new EpisodeAdapter(context);
        // Each bound episode's urlIndex is compared with this value to decide the marker.
        adapter.playingUrlIndex = 2;
        FrameLayout parent = new FrameLayout(context);
        EpisodeAdapter.EpisodeViewHolder playing =
                (EpisodeAdapter.EpisodeViewHolder) adapter.onCreateViewHolder(parent);
        EpisodeAdapter.EpisodeViewHolder other =
                (EpisodeAdapter.EpisodeViewHolder) adapter.onCreateViewHolder(parent);
        adapter.onBindViewHolder(playing, episode(2, "E2"));
        adapter.onBindViewHolder(other, episode(1, "E1"));

        assertEquals("E2", playing.title.getText().toString());
        assertEquals(View.VISIBLE, playing.waveform.getVisibility());
        // animating is read directly to show that the waveform runs, not just that it is visible.
        assertTrue(playing.waveform.animating);
        assertEquals(View.GONE, other.waveform.getVisibility());

        // The holder is reused for an episode that is not playing: the marker goes.
        adapter.onBindViewHolder(playing, episode(3, "E3"));
        assertEquals(View.GONE, playing.waveform.getVisibility());
        assertEquals(false, playing.waveform.animating);
    }

    @Test
    public void pageListShowsThePlayingMarkOnThePlayingPageOnce() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PagingPresenter presenter = new PagingPresenter(activity);
        // Marks the second page, "21-40", as playing.
        presenter.selectedPosition = 1;
        ArrayObjectAdapter pages = new ArrayObjectAdapter(presenter);
        pages.add("1-20");
        pages.add("21-40");
        pages.add("41-60");
        HorizontalGridView grid = new HorizontalGridView(activity);
        grid.setAdapter(new ItemBridgeAdapter(pages));
        activity.setContentView(grid);
        // An explicit 1200 by 100 measure and layout makes all three pages laid out;
        // findViewByPosition returns null for pages that are not.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 100);

        for (int i = 0; i < 3; i++) {
            View page = grid.getLayoutManager().findViewByPosition(i);
            // Only position 1 shows playing_indicator, and the other two are GONE.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE,
                    page.findViewById(com.timi.tv.s703.cr.R.id.playing_indicator).getVisibility());
        }
    }
}
