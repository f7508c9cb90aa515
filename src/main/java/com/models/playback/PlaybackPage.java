/*
 * Catch-up page that loads channel days and kinds in the background, then lets the user pick a
 * day, kind, channel and programme, and plays the programme's time range as HLS. onCreate wires
 * the adapters and listeners and submits EpgManager.ScanChalListTask; its completion reaches
 * showData through DataListener, which picks the starting day, kind and channel. Picking a channel
 * or day calls loadPrograms, whose results come back through EpgCallback on the main thread. A
 * programme click runs playProgram and stores a copy of the choices in the static restoreInfo.
 * That copy outlives the activity, so the next page instance starts from the same day, kind and
 * channel.
 */
package com.models.playback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.HostUtil;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import java.util.ArrayList;

import app.epg.EpgManager;
import app.listener.EpgListener;
import app.model.ChannelInfo;
import app.model.EpgEntry;
import app.model.WeekDate;
import com.rendara.listeners.OnAdapterItemListener;
import loading.LoadErrorPolicy;
import motion.layout.ViewActionTask;
import playback.ChannelAdapter;
import playback.EpgAdapter;
import playback.KindAdapter;
import playback.WeekAdapter;
import ranges.TimeRange;
import startup.AppConfig;

/**
 * The catch-up page (action.op.playback): the last seven days, the channel kinds, the channels of
 * the chosen kind and the programmes of the chosen channel and day; a programme plays from its
 * start to its end on the channel's catch-up stream. The last played programme is kept and played
 * again when the page is opened the next time.
 */
public class PlaybackPage extends BaseActivity {
    /** The last played programme, restored when the page opens again. */
    private static PlayInfo restoreInfo;

    /**
     * One manager per page; both listeners are registered on it or through it, and its days list
     * is read by showData and loadPrograms.
     */
    private final EpgManager epgManager = new EpgManager();
    /**
     * Choices being built up by selectKind, selectChannel and selectDay; it becomes restoreInfo
     * only when a programme is played.
     */
    private PlayInfo playInfo = new PlayInfo();
    /**
     * Fixed in onCreate as whether a restoreInfo existed at creation, so a programme played on
     * this page does not change this instance's start.
     */
    private boolean restore;
    private RecyclerView weekList;
    private ListView kindList;
    private ListView channelList;
    private ListView programList;
    private ViewGroup programContainer;
    private TextView channelTitleView;
    private LoadingView loadingView;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private WeekAdapter weekAdapter;
    private KindAdapter kindAdapter;
    private ChannelAdapter channelAdapter;
    private EpgAdapter programAdapter;
    private EpgCallback epgCallback;
    private DataListener dataListener;

    /** Channel, day and programme being shown; source is the channel's catch-up URL. */
    public static final class PlayInfo {
        /**
         * Set together with source in selectChannel; null until a channel is chosen, which makes
         * loadPrograms return early.
         */
        public ChannelInfo channel;
        public String source;
        public int kindIndex;
        public int channelIndex;
        public int dayIndex;
        /**
         * Index of the played programme in the programme list, copied from EpgAdapter.currentIndex
         * when a programme is played.
         */
        public int position;
    }

    /** Hands loaded programmes to the page on the main thread (ViewActionTask kind 7). */
    public static final class EpgCallback implements EpgListener {
        public PlaybackPage page;

        public EpgCallback(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onEpgLoaded(SparseArray<EpgEntry> epgs) {
            // Posting moves the results off the loading thread; ViewActionTask gets this callback
            // rather than the page, so it sees the page only through the page field.
            new Handler(Looper.getMainLooper()).post(new ViewActionTask(this, epgs, 7));
        }
    }

    /** Told by EpgManager.ScanChalListTask that the days and channels are ready. */
    public static final class DataListener extends OnSimpleActListener {
        public PlaybackPage page;

        public DataListener(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onGetDataOver() {
            // Checked inside the posted task because execExDestroy may clear page after posting
            // but before the task runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (page != null) {
                    page.showData();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the page is open, since catch-up playback has no touch
        // input to reset the timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.playback_page);
        weekList = findViewById(R.id.playback_week_list);
        kindList = findViewById(R.id.playback_kind_list);
        channelList = findViewById(R.id.playback_chal_list);
        programList = findViewById(R.id.playback_epg_list);
        programContainer = findViewById(R.id.playback_epg_layout);
        channelTitleView = findViewById(R.id.playback_chal_name);
        loadingView = findViewById(R.id.playback_loading);
        playerView = findViewById(R.id.playback_player);

        weekAdapter = new WeekAdapter();
        // Days are laid out side by side in one horizontal row.
        weekList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        weekList.setAdapter(weekAdapter);
        weekAdapter.setOnAdapterItemListener(new WeekListener(this));
        kindAdapter = new KindAdapter();
        kindList.setAdapter(kindAdapter);
        kindList.setOnItemClickListener((parent, view, position, id) -> selectKind(position));
        channelAdapter = new ChannelAdapter(this);
        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener((parent, view, position, id) -> selectChannel(position));
        programAdapter = new EpgAdapter();
        // The programme adapter is given the channel adapter so it can read channel selection
        // state.
        programAdapter.channelAdapter = channelAdapter;
        programList.setAdapter(programAdapter);
        programList.setOnItemClickListener(new ProgramClick(this));

        // Must be read before any play, because playProgram replaces restoreInfo.
        restore = restoreInfo != null;
        epgCallback = new EpgCallback(this);
        epgManager.addOnEpgListener(epgCallback);
        dataListener = new DataListener(this);
        // Registered before the scan is submitted so the completion notice cannot be missed.
        AppConfig.getInstance().addActListener(dataListener);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnim();
        AppConfig.getInstance().submitIo(new EpgManager.ScanChalListTask(epgManager));
    }

    @Override
    public void execExStop() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void execExDestroy() {
        AppConfig.getInstance().delActListener(dataListener);
        // Clearing page makes a completion posted after destruction do nothing.
        dataListener.page = null;
        epgManager.delOnEpgListener(epgCallback);
        epgCallback.page = null;
        if (player != null) {
            // The player is made lazily in playProgram, so it may still be null here if nothing
            // was played.
            player.release();
            player = null;
        }
    }

    /** Days, kinds and the channels of the first kind (or of the restored programme). */
    void showData() {
        // With no data the loading ring is stopped and hidden, and the lists stay empty.
        if (!epgManager.hasData) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
            return;
        }
        weekAdapter.schedules = epgManager.days;
        weekAdapter.dayCount = epgManager.dayCount;
        weekAdapter.notifyDataSetChanged();
        kindAdapter.notifyDataSetChanged();
        // A fresh PlayInfo starts every index at 0, so the first day, kind and channel are chosen.
        PlayInfo start = restore ? restoreInfo : new PlayInfo();
        playInfo.dayIndex = start.dayIndex;
        weekAdapter.selectItem(playInfo.dayIndex);
        selectKind(start.kindIndex);
        // Called after selectKind so the channel index refers to the list of the kind just chosen;
        // this also loads the programmes.
        selectChannel(start.channelIndex);
    }

    void selectKind(int kindIndex) {
        // An out-of-range index is ignored, so the kind list keeps its current selection and
        // channels.
        if (kindIndex < 0 || kindIndex >= AppMain.kindKeys.size()) {
            return;
        }
        playInfo.kindIndex = kindIndex;
        // A kind with no channel list gives an empty SparseArray, so the channel list is cleared
        // rather than left stale.
        ArrayList<ChannelInfo> channels = AppMain.kindVals.get(AppMain.kindKeys.get(kindIndex).key);
        SparseArray<ChannelInfo> items = new SparseArray<>();
        for (int i = 0; channels != null && i < channels.size(); i++) {
            items.put(i, channels.get(i));
        }
        channelAdapter.setChannels(items);
        kindList.setItemChecked(kindIndex, true);
    }

    void selectChannel(int channelIndex) {
        // A missing item, for example when the restored channel index exceeds the current kind's
        // channels, leaves the previous channel in place.
        ChannelInfo channel = (ChannelInfo) channelAdapter.getItem(channelIndex);
        if (channel == null) {
            return;
        }
        playInfo.channelIndex = channelIndex;
        playInfo.channel = channel;
        playInfo.source = channel.url;
        channelAdapter.setSelectedPosition(channelIndex);
        channelTitleView.setText(channel.name);
        loadPrograms();
    }

    void selectDay(int dayIndex) {
        weekAdapter.clearActivation();
        // The day is changed even when no channel is chosen yet; loadPrograms then returns without
        // loading.
        playInfo.dayIndex = dayIndex;
        weekAdapter.selectItem(dayIndex);
        loadPrograms();
    }

    /** The programmes of the chosen channel and day; they arrive through EpgCallback. */
    void loadPrograms() {
        // Both a missing day and a missing channel end the call before the loading ring is shown.
        WeekDate day = epgManager.days.get(playInfo.dayIndex);
        if (playInfo.channel == null || day == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnim();
        // An inner task of this manager, so its results reach the EpgCallback registered in
        // onCreate.
        AppConfig.getInstance().submitIo(epgManager.new EpgLoadTask(playInfo.channel.channelId, day.date));
    }

    /** Plays the programme from its start to its end on the channel's catch-up stream. */
    public void playProgram(String source, EpgEntry entry) {
        if (source == null || entry == null) {
            return;
        }
        // A relative source such as "/live/x.m3u8" becomes the current data host followed by that
        // path.
        if (!source.startsWith("http")) {
            source = String.format("%s%s", HostUtil.Ins().getCurDataHost(), source);
        }
        // One player per page, reused for each programme; each play only prepares a new media
        // source.
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl());
            player.setPlayWhenReady(true);
            playerView.setUseController(false);
            playerView.setPlayer(player);
        }
        TimeRange range = new TimeRange();
        // The range limits playback to the programme, from its play timestamp to its end
        // timestamp.
        range.startTime = entry.playTimestamp;
        range.endTime = entry.endTimestamp;
        HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(source),
                new DefaultHlsDataSourceFactory(EpgManager.createDataSourceFactory(AppMain.ctx(), null)),
                HlsExtractorFactory.DEFAULT, new LoadErrorPolicy(13), 3, new Handler(Looper.getMainLooper()), null, range);
        // Passing true for resetPosition starts each programme from the beginning of its range
        // instead of the previous programme's position.
        player.prepare(mediaSource, true, false);
        // A new object is stored rather than playInfo itself, so later kind, channel or day
        // changes don't change what is restored.
        PlayInfo last = new PlayInfo();
        last.channel = playInfo.channel;
        last.source = playInfo.source;
        last.kindIndex = playInfo.kindIndex;
        last.channelIndex = playInfo.channelIndex;
        last.dayIndex = playInfo.dayIndex;
        last.position = programAdapter.currentIndex;
        restoreInfo = last;
    }

    /** Shows the playing programme in the lists. */
    public void refreshControls() {
        if (playInfo.channel != null) {
            channelTitleView.setText(playInfo.channel.name);
        }
        // Both adapters redraw so the playing programme and channel are marked in their lists.
        programAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
    }

    public static final class ProgramClick implements AdapterView.OnItemClickListener {
        public PlaybackPage page;

        public ProgramClick(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EpgAdapter adapter = page.programAdapter;
            EpgEntry entry = (EpgEntry) adapter.getItem(position);
            // Selection, current index and selected programme are set before playProgram, which
            // reads currentIndex into restoreInfo.
            adapter.selectedIndex = position;
            adapter.currentIndex = position;
            adapter.selectedProgram = entry;
            // Marks the channel whose programme now plays as the selected one in the channel list.
            page.channelAdapter.selectedIndex = page.channelAdapter.selectedPosition;
            // Uses the source stored when the channel was chosen, so playProgram returns early if
            // no channel was chosen.
            page.playProgram(page.playInfo.source, entry);
            page.refreshControls();
        }
    }

    public static final class WeekListener implements OnAdapterItemListener {
        public PlaybackPage page;

        public WeekListener(PlaybackPage page) {
            this.page = page;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Other item events of the day list are ignored; only a click changes the day.
            page.selectDay(position);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, android.view.KeyEvent event, int position) {
        }

        @Override
        public void onItemSelected(View view, int position) {
        }
    }

    /**
     * Returns the same list as getProgramList.
     */
    public static ListView getListView(PlaybackPage page) {
        return page.programList;
    }

    public static ListView getProgramList(PlaybackPage page) {
        return page.programList;
    }

    public static ViewGroup getProgramContainer(PlaybackPage page) {
        return page.programContainer;
    }

    public static LoadingView getLoadingView(PlaybackPage page) {
        return page.loadingView;
    }

    public static EpgAdapter getProgramAdapter(PlaybackPage page) {
        return page.programAdapter;
    }

    public static TextView getChannelTitleView(PlaybackPage page) {
        return page.channelTitleView;
    }

    public static PlayInfo getPlayInfo(PlaybackPage page) {
        return page.playInfo;
    }

    /**
     * Static, so it may hold the programme of an earlier page instance or be null before any play.
     */
    public static PlayInfo getRestoreInfo() {
        return restoreInfo;
    }

    public static boolean shouldRestore(PlaybackPage page) {
        return page.restore;
    }

    /**
     * Clears only this page's flag; restoreInfo itself is kept.
     */
    public static void clearRestore(PlaybackPage page) {
        page.restore = false;
    }
}
