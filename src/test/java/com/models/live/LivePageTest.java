package com.models.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.rendara.utils.AppAdapter;
import com.melmeria.datas.CmdDatas;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.models.live.datas.SamedayEpgBean;
import com.renbevia.MainActivity;
import com.timi.tv.s703.cr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import database.EpgRepository;

import io.reactivex.Observable;
import listeners.CommandTask;
import livetv.LiveHelper;
import server.ServiceStandIn;
import start.AppStart;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The live page as the program opens it: MainActivity gets action.op.live. */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {
    private ServiceStandIn server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ServiceStandIn.start();
        AppStart.pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the program with the channel watched last time and, once the login's home load (which
     * reloads the live list) is over, opens the live page by broadcast and runs it to playing.
     */
    private LivePage openLivePage(String kind, String channel) throws Exception {
        AppAdapter.getInstance().saveStr("CUR-KIND", kind);
        AppAdapter.getInstance().saveStr("CUR-CHAL", channel);
        MainActivity main = AppStart.startPaidToHome(server);

        ctx.sendBroadcast(new Intent("action.op.live").setPackage(ctx.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LivePage.class.getName(), started.getComponent().getClassName());
        LivePage page = Robolectric.buildActivity(LivePage.class, started).setup().get();
        assertTrue(AppStart.runUntil(() -> LivePage.isListOK(page), 20000L));
        // the splash goes after a second, then the saved channel plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page;
    }

    private String played(LivePage page) {
        return LivePage.getBinding(page).videoView.getVideoPath();
    }

    @Test
    public void liveBroadcastLoadsListAndPlaysSavedChannel() throws Exception {
        LivePage page = openLivePage("体育", "体育二台");
        // all channels but the hidden one, and the channels of each category
        assertEquals(5, LiveHelper.channelMap.get(ctx.getString(R.string.live_all_tv)).size());
        assertEquals(2, LiveHelper.channelMap.get("体育").size());
        assertEquals("体育二台", LiveHelper.currentChal.getName());
        assertEquals(server.baseUrl() + "/live/ch4.m3u8", played(page));
    }

    @Test
    public void voiceNumberAndListClickPlayOtherChannels() throws Exception {
        LivePage page = openLivePage("体育", "体育一台");
        assertEquals(server.baseUrl() + "/live/ch3.m3u8", played(page));

        // spoken "next channel" steps down the list
        CmdDatas next = new CmdDatas();
        next.cmdType = 4;
        next.cmdTexts = new String[]{"DOWN"};
        Observable.create(new CommandTask(page, next, 0)).subscribe();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(server.baseUrl() + "/live/ch4.m3u8", played(page));

        // a channel number typed on the remote plays that channel 1.5 s after the last digit
        for (int key : new int[]{KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5}) {
            page.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppStart.runUntil(() -> (server.baseUrl() + "/live/ch5.m3u8").equals(played(page)), 5000L));

        // OK opens the channel list; a click on a channel row plays that channel
        page.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        Chal clicked = (Chal) LivePage.getChalAdapter(page).getItem(0);
        assertNotEquals("电影一台", clicked.getName());
        row(LivePage.getListLayoutBinding(page).chalList, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(clicked.getName(), LiveHelper.currentChal.getName());
        assertEquals(server.baseUrl() + clicked.getUrl(), played(page));
    }

    /** Lays the list out so that its rows have views. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        return list;
    }

    /** The row of a list in the list popup, laid out. */
    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** ENTER on a programme row of the EPG, through the EPG list's key listener. */
    private static void enterOnProgramme(LivePage page, int position) {
        RecyclerView epg = LivePage.getListLayoutBinding(page).foldEpgList;
        LivePage.getFoldEpgAdapter(page).getKeyListener().onItemKey(row(epg, position), position,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER), KeyEvent.KEYCODE_ENTER);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pastProgrammeOfTheEpgPlaysOnTheCatchUpPlayerAndBackReturnsToLive() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/live/ch2.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        LivePage page = openLivePage("新闻", "新闻二台");
        page.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // focus on the playing channel's row shows its EPG; RIGHT moves to the EPG, a click on the day opens its programmes
        int news2 = 0;
        while (!"新闻二台".equals(((Chal) LivePage.getChalAdapter(page).getItem(news2)).getName())) news2++;
        View channel = row(LivePage.getListLayoutBinding(page).chalList, news2);
        channel.getOnFocusChangeListener().onFocusChange(channel, true);
        assertTrue(AppStart.runUntil(() -> LivePage.getFoldEpgAdapter(page).getItemCount() > 0 && "ch2".equals(
                ((SamedayEpgBean) LivePage.getFoldEpgAdapter(page).getItem(0)).getEpgList().get(0).getForeId()), 20000L));
        LivePage.getChalAdapter(page).getKeyListener().onItemKey(channel, news2,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT), KeyEvent.KEYCODE_DPAD_RIGHT);
        RecyclerView epg = LivePage.getListLayoutBinding(page).foldEpgList;
        row(epg, 0).performClick();
        BaseViewHolder programme = (BaseViewHolder) laidOut(epg).findViewHolderForAdapterPosition(1);
        assertEquals("ch2 节目1", ((TextView) programme.getView(R.id.live_epg_name)).getText().toString());

        // as on a device, a call on the live player once it is released throws
        shadowOf(((IjkMediaPlayer) LivePage.getBinding(page).videoView.mediaPlayer).player)
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // the first ENTER fetches the catch-up list, the second plays the programme on the catch-up player
        enterOnProgramme(page, 1);
        assertTrue(AppStart.runUntil(() -> EpgRepository.getInstance().getPlayBackData("ch2") != null, 20000L));
        enterOnProgramme(page, 1);
        SimpleExoPlayer player = LivePage.getPlayer(page);
        assertTrue(AppStart.runUntil(() -> player.getPlaybackState() == Player.STATE_READY, 20000L));
        assertEquals(View.VISIBLE, LivePage.getBinding(page).exoPlayerView.getVisibility());
        assertTrue(LivePage.getBinding(page).playbackTitle.getText().toString().contains("新闻二台 - ch2 节目1 - ("));

        // BACK (a first one hides the control bar) returns to the live channel
        for (int i = 0; i < 2 && !page.isLive; i++) {
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, LivePage.getBinding(page).exoPlayerView.getVisibility());
        assertEquals(server.baseUrl() + "/live/ch2.m3u8", played(page));
    }

    private static String shown(LivePage page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LivePage.getChalAdapter(page).itemCount(); i++) {
            names.add(((Chal) LivePage.getChalAdapter(page).getItem(i)).getName());
        }
        return names.toString();
    }

    @Test
    public void longPressOnKindShowsItsHiddenChannelAndHidesItAgain() throws Exception {
        LivePage page = openLivePage("电影", "电影一台");
        page.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView kinds = LivePage.getListLayoutBinding(page).kindList;
        int movies = 0;
        while (!"电影".equals(((Kind) LivePage.getKindAdapter(page).getItem(movies)).getName())) movies++;
        // the kind's list (a click on the kind) lacks the hidden channel; a long press on the kind
        // shows it, a second one hides it
        row(kinds, movies).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[电影一台]", shown(page));
        row(kinds, movies).performLongClick();
        assertEquals("[电影一台, 电影二台]", shown(page));
        row(kinds, movies).performLongClick();
        assertEquals("[电影一台]", shown(page));
    }
}
