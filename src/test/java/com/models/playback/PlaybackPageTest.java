/*
 * Runs the catch-up page end to end in Robolectric against the local service. setUp points the app
 * at the service and registers the device as paid, so the login done by AppStart.startMain gets a
 * token. openPlaybackPage sends the action.op.playback broadcast, lets MainActivity handle it, and
 * builds the PlaybackPage from the Intent MainActivity started. It then waits until the programme
 * list has rows. playing() returns the HlsMediaSource of the page's player, or null while no
 * player is set. The second test checks that the programme played is restored when the page is
 * opened again.
 */
package com.models.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;
import com.renbevia.MainActivity;
import com.timi.tv.s703.cr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import app.model.EpgEntry;
import server.ServiceStandIn;
import start.AppStart;

/** The catch-up page as the program opens it: MainActivity gets action.op.playback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPageTest {
    private ServiceStandIn server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        AppStart.pointAt(server);
        // Registering before startMain means the first login succeeds; both tests wait for an
        // unexpired token before opening the page.
        server.registerPaid(Utils.getDevID(ctx), 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the catch-up page the way the program does and waits for its programmes. */
    private PlaybackPage openPlaybackPage(MainActivity main) throws Exception {
        // setPackage limits delivery to this app's package, where MainActivity's receiver picks
        // the broadcast up.
        ctx.sendBroadcast(new Intent("action.op.playback").setPackage(ctx.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them, so the test builds
        // PlaybackPage itself from the recorded Intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlaybackPage.class.getName(), started.getComponent().getClassName());
        PlaybackPage page = Robolectric.buildActivity(PlaybackPage.class, started).setup().get();
        // The programmes load asynchronously, so the test waits, with a limit of 20000 ms, until
        // the adapter has at least one row.
        assertTrue(AppStart.runUntil(() -> PlaybackPage.getProgramAdapter(page).getCount() > 0, 20000L));
        return page;
    }

    private static HlsMediaSource playing(PlaybackPage page) {
        PlayerView view = page.findViewById(R.id.playback_player);
        return view.getPlayer() == null ? null : (HlsMediaSource) ((SimpleExoPlayer) view.getPlayer()).getMediaSource();
    }

    @Test
    public void playbackBroadcastListsDaysChannelsAndProgrammes() throws Exception {
        MainActivity main = AppStart.startMain();
        assertTrue(AppStart.runUntil(() -> !UsrInfo.Ins().tokenExpired(), 20000L));
        PlaybackPage page = openPlaybackPage(main);

        // seven days ending today, the three channel kinds, the two channels of the first kind
        RecyclerView days = page.findViewById(R.id.playback_week_list);
        assertEquals(7, days.getAdapter().getItemCount());
        ListView kinds = page.findViewById(R.id.playback_kind_list);
        assertEquals(3, kinds.getAdapter().getCount());
        ListView channels = page.findViewById(R.id.playback_chal_list);
        assertEquals(2, channels.getAdapter().getCount());
        // the programmes of the chosen channel and day (the first channel today, unless a programme
        // played before is restored)
        PlaybackPage.PlayInfo shown = PlaybackPage.getPlayInfo(page);
        // channelIndex must point at the shown channel within the channel list, whether it is the
        // first channel or one restored from an earlier play.
        assertEquals(channels.getAdapter().getItem(shown.channelIndex), shown.channel);
        assertEquals(12, PlaybackPage.getProgramAdapter(page).getCount());
        assertEquals(shown.channel.channelId + " 节目1", ((EpgEntry) PlaybackPage.getProgramAdapter(page).getItem(0)).title);
    }

    @Test
    public void programmePlaysItsTimeRangeAndIsRestoredNextTime() throws Exception {
        MainActivity main = AppStart.startMain();
        assertTrue(AppStart.runUntil(() -> !UsrInfo.Ins().tokenExpired(), 20000L));
        PlaybackPage page = openPlaybackPage(main);

        // the second kind's second channel, the programme at position 3
        ListView kinds = page.findViewById(R.id.playback_kind_list);
        // Position 1 picks the second kind and then the second channel, whose programme titles
        // start with ch4 followed by a space.
        kinds.performItemClick(null, 1, 1);
        ListView channels = page.findViewById(R.id.playback_chal_list);
        channels.performItemClick(null, 1, 1);
        assertTrue(AppStart.runUntil(() -> PlaybackPage.getProgramAdapter(page).getCount() > 0
                && ((EpgEntry) PlaybackPage.getProgramAdapter(page).getItem(0)).title.startsWith("ch4 "), 20000L));
        ListView programmes = page.findViewById(R.id.playback_epg_list);
        programmes.performItemClick(null, 3, 3);
        EpgEntry entry = (EpgEntry) PlaybackPage.getProgramAdapter(page).getItem(3);
        HlsMediaSource source = playing(page);
        // A programme plays the channel's live stream, not a separate file. Its start and end
        // timestamps become the source's time range.
        assertEquals(server.baseUrl() + "/live/ch4.m3u8", source.uri.toString());
        assertEquals(entry.playTimestamp, source.timeRange.startTime);
        assertEquals(entry.endTimestamp, source.timeRange.endTime);
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) page.findViewById(R.id.playback_player)).getPlayer();
        assertTrue(AppStart.runUntil(() -> player.getPlaybackState() == Player.STATE_READY, 20000L));

        // the page opened again plays the same programme
        PlaybackPage again = openPlaybackPage(main);
        assertTrue(AppStart.runUntil(() -> playing(again) != null, 20000L));
        assertEquals("体育二台", PlaybackPage.getPlayInfo(again).channel.name);
        assertEquals(entry.playTimestamp, playing(again).timeRange.startTime);
    }
}
