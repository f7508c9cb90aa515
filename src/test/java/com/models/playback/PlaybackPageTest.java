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
        server.registerPaid(Utils.getDevID(ctx), 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playbackBroadcastListsDaysChannelsAndProgrammes() throws Exception {
        MainActivity main = AppStart.startMain();
        assertTrue(AppStart.runUntil(() -> !UsrInfo.Ins().tokenExpired(), 20000L));

        ctx.sendBroadcast(new Intent("action.op.playback").setPackage(ctx.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlaybackPage.class.getName(), started.getComponent().getClassName());
        PlaybackPage page = Robolectric.buildActivity(PlaybackPage.class, started).setup().get();

        assertTrue(AppStart.runUntil(() -> PlaybackPage.getProgramAdapter(page).getCount() > 0, 20000L));
        // seven days ending today, the three channel kinds, the two channels of the first kind
        RecyclerView days = page.findViewById(R.id.playback_week_list);
        assertEquals(7, days.getAdapter().getItemCount());
        ListView kinds = page.findViewById(R.id.playback_kind_list);
        assertEquals(3, kinds.getAdapter().getCount());
        ListView channels = page.findViewById(R.id.playback_chal_list);
        assertEquals(2, channels.getAdapter().getCount());
        // today's programmes of the first channel
        assertEquals("新闻一台", PlaybackPage.getPlayInfo(page).channel.name);
        assertEquals(12, PlaybackPage.getProgramAdapter(page).getCount());
        assertEquals("ch1 节目1", ((EpgEntry) PlaybackPage.getProgramAdapter(page).getItem(0)).title);
    }
}
