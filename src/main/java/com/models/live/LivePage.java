/*
 * Runs a live-TV screen: it plays live channels in the native IjkVideoView and replay programmes
 * in an ExoPlayer HLS player, and it shows a popup list with kind, channel and programme-guide
 * columns, a side menu with favourites, and a bottom bar with the neighbouring channels and the
 * current and next programme. Keys, touch gestures, player callbacks and background loaders mostly
 * talk through the static UiHandler by posting numbered messages, and message 16 is the step that
 * plays the current channel. Selection state is shared through LiveHelper's static indexes and
 * lists, and the current and previous kind and channel names are kept in AppAdapter. On startup,
 * onCreate wires the views and onResume builds ExoPlayer. Then onToken loads the lists,
 * onGetDataOver sets listOK and sends 15, and 15 hides the splash and sends 16.
 */
package com.models.live;

import app.live.ui2.ChalAdapter;
import app.live.ui2.FavAdapter;
import app.live.ui2.FoldEpgAdapter;
import app.live.ui2.KindAdapter;
import app.live.ui2.RecomAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.binding.LiveListLayoutBinding;
import app.live.binding.LiveMenuLayoutBinding;
import app.live.binding.PlayerBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.data.UsrInfo;
import com.rendara.interfaces.OnSpeedListener;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.Kind;
import com.models.live.datas.PlayBackData;
import com.models.live.datas.SamedayEpgBean;
import com.models.vod.views.medias.IjkVideoView;
import com.renbevia.BaseActivity;
import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.views.medias.MediaPlayerService;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.views.MGlideModule;

import startup.AppConfig;

import app.epg.EpgManager;

import decoder.DecoderSettings;

import database.EpgRepository;

import util.CacheFileUtils;
import voice.VoiceHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import subtitle2.LoadTask;

import app.live.listeners.ChalRowUpdater;
import listeners.PopupDismissListener;
import app.live.listeners.LiveDataLoader;
import app.live.listeners.LivePageCallback;
import listeners.PageClickListener;
import app.live.listeners.LivePageHandler;
import listeners.PageRunnable;
import app.live.listeners.LoginResultConsumer;
import listeners.CommandTask;
import listeners.ConsumeTouchListener;
import app.live.listeners.DeferredViewTask;

import livetv.ChannelNumberFinder;
import livetv.LiveHelper;
import livetv.LiveListLoader;

import loading.LoadErrorPolicy;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import app.live.ui.ChalListController;
import app.live.ui.DecoderSwitchClick;
import app.live.ui.FavKeyListener;
import app.live.ui.LivePageState;
import app.live.ui.MenuKeyListener;
import app.live.ui.MultiActionClick;
import app.live.ui.RecommendPopup;
import app.live.ui.SelectionFocusListener;
import app.live.ui.TvFocusListener;


import playerutil.PlayerUtil;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import ranges.TimeRange;

import runnables.ScrollRunnable;

import app.session.SessionManager;



import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;



public class LivePage extends BaseActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, PlaybackPreparer, View.OnFocusChangeListener {

    private static final String TAG = "LivePage";
    /**
     * Static so that nested static listeners and the static helpers can post to it without holding
     * a page. onCreate replaces it for each new page, and execExDestroy drops it only while its
     * page is this one.
     */
    public static UiHandler mHandler;
    /**
     * Shared by every page instance; onResume hands it to the adaptive track selection factory
     * each time a new ExoPlayer is built.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Replay stream address taken from PlayBackData just before startPlayBackVideo runs; a value
     * not starting with http is prefixed with the current data host there.
     */
    public String clickCurrentUrl;
    public LiveMenuLayoutBinding menuLayoutBinding;
    public PopupWindow menuWindow;
    /**
     * Mode flag: true while the native live player is in use, false after startPlayBackVideo
     * switches to replay; message 16 sets it back to true. Up/down keys change channel only when
     * true, and left/right seek only when false.
     */
    public boolean isLive = true;
    /**
     * Only checked for null: favourite changes run on the UI thread, which reads the lists they
     * change.
     */
    private ExecutorService favTaskPool = Executors.newSingleThreadExecutor();
    /**
     * Collects the digits typed on the remote; message 2, sent 1500 ms after the last digit,
     * passes the text to startNumPlayTask, and clearKeyBuffer empties it.
     */
    private StringBuilder keyBuilder = new StringBuilder();
    private AnimationDrawable bottomAnim;
    private LiveListLayoutBinding listLayoutBinding;
    private KindAdapter kindAdapter;
    private ChalAdapter chalAdapter;
    private FoldEpgAdapter foldEpgAdapter;
    private FavAdapter favAdapter;
    private PopupWindow listWindow;
    private PlayerBinding binding;
    private LinearLayout loadRootV;
    private LVCircularRing loadSpinV;
    /**
     * Formats today's date for the programme-guide request made in onChalFocusChanged.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    private AudioManager audioManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set true by PreparedListener, by buffering end and by message 19; message 16 sets it false.
     * Message 3 uses it to decide whether to show the loading view and bottom bar again, and
     * togglePlayPause reuses it for the replay player.
     */
    private boolean isPlaying;
    /**
     * Set by onPlayerError and cleared when a new replay starts; while set, a position jump stores
     * the resume point.
     */
    private boolean inErrorState;
    private boolean isShowEpg;

    /**
     * Channel from the launching Intent, stored by message 15 and applied once by message 16,
     * which then clears it.
     */
    private Chal intentChal;
    /**
     * Kind from the launching Intent, handled the same way as intentChal: stored by message 15,
     * applied and cleared by message 16.
     */
    private Kind intentArea;
    /**
     * Channel whose guide was last requested, so focusing the same channel again does not start a
     * second load.
     */
    private Chal hasEpgChal;
    /**
     * True while the channel list popup is closed. showBottomInfo, showLoading, flings and the
     * back key act only while it is true.
     */
    private boolean listhide = true;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;

    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Saved replay position in ms, kept with resumeWindow; startPlayBackVideo seeks to it once and
     * then resets both.
     */
    private long resumePosition;
    /**
     * -1 means no resume point is stored.
     */
    private int resumeWindow = -1;
    private RecommendPopup recomWindow;
    private float screenWidth;
    private VoiceHelper voiceHelper;
    private Disposable handleSpeechTask;
    private Disposable initDataTask;
    private LivePageState mMenuListen;
    private int userDays;
    /**
     * Set by onGetDataOver once both the kind list and the channel map exist. Most keys, taps and
     * flings are ignored or passed to the default handling until then.
     */
    private boolean listOK;
    /**
     * Time of the last back press that showed the exit tip; a second press within 2000 ms closes
     * the page.
     */
    private long exitTime = 0L;
    /**
     * Set in onStart from execStoped; when true, applyUserToken sends one play message once the
     * token is valid, the user is logged in and the list is loaded.
     */
    private boolean waitTokenPlay;
    private Disposable numPlayTask;
    /**
     * Minimum vertical travel in pixels for a fling to change channel; minVelocity is the matching
     * minimum vertical speed.
     */
    private int verticalMinistance = 50;
    private int minVelocity = 10;
    /**
     * Hides the replay control bar 5000 ms after the last control action; every seek, toggle or
     * focus move removes and re-posts autoHideRunnable.
     */
    private Handler autoHideHandler = new Handler();
    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public final void run() {
            // Acts only while the bar is visible. It blocks focus inside the bar and gives focus
            // back to the player view, so later left/right presses first show the bar again.
            if (binding.controlBar.getVisibility() == View.VISIBLE) {
                binding.controlBar.setVisibility(View.GONE);
                binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                Utils.changeViewFocus(binding.exoPlayerView, true, true);
            }
        }
    };
    private ChalListController mListListen;
    private GestureDetectorCompat mDetector;
    private AnimationDrawable loadAnimDrawable;
    private ImageView loadAnimV;
    /**
     * Player and session listeners are kept in fields so that execExDestroy can clear their page
     * reference; callbacks that arrive later then return early.
     */
    private InfoListener mOnInfoListener;
    private PreparedListener mOnPreparedListener;
    private ErrorListener mOnErrorListener;
    private ActListener mOnExActListener;
    private SpeedListener mOnSpeedListener;
    private CompletionListener mOnCompletionListener;

    /**
     * Moves the selection to a given channel. A Kind holding only the channel's category name is
     * the lookup key, so the match rests on Kind.equals, and an unknown category falls back to
     * kind 0.
     */
    public static void selectChal(LivePage page, Chal chal) {
        if (chal != null) {
            String name;
            int chalIdx;
            Kind tempKind = new Kind();
            tempKind.setName(chal.getCategory());
            name = chal.getCategory();
            // Example: if the category matches kinds index 2 and the channel sits at position 5 of
            // that kind's list, kindIndex becomes 2 and chalIndex and liveIndex become 5.
            LiveHelper.kindIndex = chalIdx = LiveHelper.kinds.indexOf(tempKind);
            if (chalIdx < 0) {
                LiveHelper.kindIndex = 0;
                name = LiveHelper.kinds.get(0).getName();
            }
            List<Chal> chals = LiveHelper.channelMap.get(name);
            if (chals != null && !chals.isEmpty()) {
                // chalIndex takes the lookup result even when it is -1; the saved kind, adapter
                // selection and stored kind names change only when the channel is found.
                LiveHelper.chalIndex = chalIdx = chals.indexOf(chal);
                if (chalIdx >= 0) {
                    LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                    LiveHelper.liveIndex = chalIdx;
                    LiveHelper.kindChalCount = chals.size();
                    page.kindAdapter.selected = LiveHelper.kindIndex;
                    page.listLayoutBinding.kindList.scrollToPosition(page.kindAdapter.selected);
                    // The channel column is posted to, so it runs after the kind list has
                    // scrolled.
                    page.listLayoutBinding.chalList.post(new PageRunnable(page, 3));
                    AppAdapter instance = AppAdapter.getInstance();
                    // The old current kind becomes PREV-KIND before CUR-KIND is overwritten, which
                    // is what the F3 recall key reads back.
                    instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                    instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                }
            }
        }
    }

    /**
     * Moves the selection to the first channel of a given kind. Nothing changes when the kind is
     * not in the list or has no channels.
     */
    public static void selectKind(LivePage page, Kind kind) {
        if (kind != null) {
            int kindIdx = LiveHelper.kinds.indexOf(kind);
            if (kindIdx >= 0) {
                // Both the working and the saved kind index change together, so list focus and the
                // next play agree.
                LiveHelper.kindIndex = LiveHelper.savedKindIndex = kindIdx;
                List<Chal> chals = LiveHelper.channelMap.get(LiveHelper.kinds.get(kindIdx).getName());
                if (chals != null && !chals.isEmpty()) {
                    LiveHelper.chalIndex = LiveHelper.liveIndex = 0;
                    LiveHelper.kindChalCount = chals.size();
                    LiveHelper.currentChal = chals.get(LiveHelper.chalIndex);
                    page.kindAdapter.selected = kindIdx;
                    page.listLayoutBinding.kindList.scrollToPosition(kindIdx);
                    page.listLayoutBinding.chalList.post(new PageRunnable(page, 4));
                    page.chalAdapter.refresh();
                    AppAdapter instance = AppAdapter.getInstance();
                    instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                    instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                }
            }
        }
    }

    /**
     * Plays one address in the live player. The current native player is released first even when
     * nothing new can be played, for example when the token has expired or the address is empty.
     */
    public static void playUrl(LivePage page, String url) {
        page.releasePlayer();
        if (!UsrInfo.Ins().tokenExpired()) {
            if (!TextUtils.isEmpty(url)) {
                // A relative path is joined to the current data host: the host string followed by
                // the path, with no separator added.
                if (!url.startsWith("http")) {
                    String host = HostUtil.Ins().getCurDataHost();
                    if (!TextUtils.isEmpty(url)) {
                        url = String.format("%s%s", host, url);
                    }
                }
                // Addresses that start with the YouTube web prefix are not given to the video
                // view. A PlaylistFetcher resolves them on the IO executor and reports through the
                // shared handler.
                if (!url.startsWith("https://www.youtube.com") && !url.startsWith("http://www.youtube.com")) {
                    page.binding.videoView.setVideoPath(url);
                    page.binding.videoView.start();
                    return;
                }
                LiveHelper instance = LiveHelper.InstanceHolder.INSTANCE;
                UiHandler msgHandler = mHandler;
                // Earlier fetches are cancelled first, so only the newest request can post a
                // result.
                instance.cancelTasks();
                LiveHelper.PlaylistFetcher listener = new LiveHelper.PlaylistFetcher(url, msgHandler);
                instance.playlistTask = listener;
                instance.loadFuture = AppConfig.getInstance().submitIo(listener);
            }
        }
    }

    /**
     * Closes the channel list. The pending message 3, which calls this method itself, is removed,
     * so a queued auto-close does not run again.
     */
    public static void hideChannelList(LivePage page) {
        page.listhide = true;
        if (page.kindAdapter != null) {
            page.kindAdapter.clearHighlight();
        }
        mHandler.removeMessages(3);
        page.listWindow.dismiss();
    }

    /**
     * Stores the ExoPlayer window and position for a later resume; a negative content position is
     * stored as 0.
     */
    public static void saveResumeState(LivePage page) {
        page.resumeWindow = page.player.getCurrentWindowIndex();
        page.resumePosition = Math.max(0L, page.player.getContentPosition());
    }

    /**
     * Returns true when the user's token has not expired. Id and token are copied into PlayerUtil
     * only when both are non-empty.
     */
    public static boolean applyUserToken(LivePage page) {
        if (!UsrInfo.Ins().tokenExpired()) {
            UsrInfo ui = UsrInfo.Ins();
            String usrId = ui.getUsrID();
            String usrToken = ui.getUsrTOKEN();
            if (!TextUtils.isEmpty(usrId) && !TextUtils.isEmpty(usrToken)) {
                PlayerUtil.token = usrToken;
                PlayerUtil.userId = usrId;
            }
            IjkVideoView view = page.binding.videoView;
            // When a native player already exists, the new headers go to it directly and are
            // removed from the view; otherwise they stay on the view.
            Map<String, String> temp = AppConfig.getInstance().buildInnerHeaders(page, true);
            view.headers = temp;
            IMediaPlayer mediaPlayer = view.mediaPlayer;
            if (mediaPlayer != null && temp != null) {
                mediaPlayer.updateHeader(temp);
                view.headers = null;
            }
            // A play that waited for the token runs once here, and only after login and list
            // loading are both complete.
            if (page.waitTokenPlay && AppConfig.getInstance().isLoggedIn() && page.listOK) {
                page.waitTokenPlay = false;
                Utils.sendMsg(mHandler, 16);
            }
            return true;
        }
        return false;
    }

    /**
     * start and end are epoch seconds, so each is multiplied by 1000. The result is the start date
     * and time, a hyphen, and the end time of day only, as "yyyy.MM.dd HH:mm-HH:mm".
     */
    public static String formatTime4curEpg(long start, long end) {
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        DateFormat format1 = new SimpleDateFormat("HH:mm");
        return format.format(new Date(start * 1000)) + "-" + format1.format(new Date(end * 1000));
    }

    /**
     * Key handler for the kind column. Every key restarts the 10-second auto-close (message 3).
     */
    public static void onChalPageKey(LivePage page, int pos, int keyCode) {
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);
        switch (keyCode) {
            // Right moves focus to the channel column only when that column has rows; the pressed
            // kind becomes the adapter's selected kind.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (page.chalAdapter != null && page.chalAdapter.getItemCount() > 0) {
                    switchListFocus(page.listLayoutBinding.kindContainer, page.listLayoutBinding.chalContainer);
                    page.kindAdapter.selected = pos;
                    page.kindAdapter.refresh();
                    page.listLayoutBinding.chalList.post(new PageRunnable(page, 5));
                }
                break;
        }
    }

    /**
     * Shows the loading view only while the list is closed. Any earlier speed monitor is cancelled
     * first, so only one runs; its readings come back as message 10.
     */
    public static void showLoading(LivePage page) {
        if (page.listhide) {
            SessionManager session = AppConfig.getInstance();
            session.cancelSpeed();
            session.speedFuture = session.ioExecutor.submit(new SessionManager.SpeedMonitorTask(session));
            if (page.loadRootV.getVisibility() != View.VISIBLE) {
                page.loadRootV.setVisibility(View.VISIBLE);
                page.loadSpinV.startAnim();
            }
        }
    }

    /**
     * Drops typed digits and hides the number display.
     */
    public static void clearKeyBuffer(LivePage page) {
        page.keyBuilder.setLength(0);
        page.binding.numberInput.setVisibility(View.GONE);
    }

    /**
     * When the current kind has channels, focus goes to the channel column at chalIndex. Otherwise
     * the kind column stays focusable and kindIndex is highlighted.
     */
    public static void restoreListFocus(LivePage page) {
        if (page.kindAdapter != null) {
            page.kindAdapter.refresh();
        }
        if (LiveHelper.kindChalCount > 0) {
            page.listLayoutBinding.kindContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            Utils.changeViewFocus(page.listLayoutBinding.kindContainer, false, false);
            Utils.changeViewFocus(page.listLayoutBinding.chalContainer, true, false);
            page.listLayoutBinding.chalContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            page.chalAdapter.focusPosition(LiveHelper.chalIndex);
        } else {
            page.listLayoutBinding.kindContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Utils.changeViewFocus(page.listLayoutBinding.chalContainer, true, true);
            page.kindAdapter.highlight(LiveHelper.kindIndex);
        }
    }

    /**
     * Highlights the kind stored as the adapter's selection again.
     */
    public static void reapplyKindSelection(LivePage page) {
        page.kindAdapter.highlight(page.kindAdapter.selected);
    }

    public static void onPlayPauseKey(LivePage page) {
        if (page.player != null) {
            page.togglePlayPause();
        }
    }

    /**
     * Starts replay of the programme-guide row at pos. It follows the same steps as ENTER in
     * onFoldEpgKey, without the row-type check and without a message when no replay data exists.
     */
    public static void playReviewEpg(LivePage page, int pos) {
        SamedayEpgBean daoBean = (SamedayEpgBean) page.foldEpgAdapter.getItem(pos);
        if (daoBean != null) {
            // The open day's programme rows start at expandStart, after its date row.
            EpgObj epg = (EpgObj) daoBean.getEpgList().get(pos - page.foldEpgAdapter.expandStart);
            if (epg != null) {
                EpgRepository repo = EpgRepository.getInstance();
                // Replay data is looked up by the programme's foreId; nothing happens when it is
                // missing.
                PlayBackData playBack = repo.getPlayBackData(epg.getForeId());
                if (playBack != null) {
                    // The channel column's selected row becomes the playing channel, and the kind
                    // falls back to the saved kind if the user browsed away.
                    LiveHelper.chalIndex = page.chalAdapter.selectedPosition;
                    AppAdapter instance = AppAdapter.getInstance();
                    instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                    if (LiveHelper.kindIndex != LiveHelper.savedKindIndex) {
                        LiveHelper.kindIndex = LiveHelper.savedKindIndex;
                        instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                    }

                    List<Chal> chals = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                    int size = chals.size();
                    LiveHelper.kindChalCount = size;
                    // Clamp example: with 8 channels and a selected row of 10, chalIndex becomes
                    // 7. With an empty kind and no current channel the method returns before
                    // anything plays.
                    if (size > 0) {
                        if (LiveHelper.chalIndex < 0) {
                            LiveHelper.chalIndex = 0;
                        } else if (LiveHelper.chalIndex >= size) {
                            LiveHelper.chalIndex = size - 1;
                        }
                        LiveHelper.currentChal = chals.get(LiveHelper.chalIndex);
                    } else if (LiveHelper.currentChal == null) {
                        return;
                    }
                    // PREV-CHAL keeps the channel that was playing, which F3 can recall.
                    instance.saveStr("PREV-CHAL", instance.getStr("CUR-CHAL"));
                    instance.saveStr("CUR-CHAL", LiveHelper.currentChal.getName());
                    page.clickCurrentUrl = playBack.getUrl();
                    page.startPlayBackVideo(epg, 0.0f);
                    Utils.sendMsg(mHandler, 3);
                }
            }
        }
    }

    /**
     * Moves focus from one column to another: the old column loses focus and blocks its children,
     * and the new one lets its children take focus.
     */
    public static void switchListFocus(ViewGroup old, ViewGroup i) {
        LiveHelper.setFocusable(old, false, false);
        if (old != null && i != null) {
            old.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            i.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        LiveHelper.setFocusable(i, true, false);
    }

    /**
     * Makes the channel list focusable and focuses the adapter's selected row.
     */
    public static void focusChalList(LivePage page) {
        LiveHelper.setFocusable(page.listLayoutBinding.chalList, true, true);
        page.chalAdapter.focusPosition(page.chalAdapter.selectedPosition);
    }

    /**
     * Key handler for the channel column; every key restarts the 10-second auto-close.
     */
    public static void onEpgListKey(LivePage page, int pos, int keyCode) {
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);
        switch (keyCode) {
            // Left returns to the kind column with its highlight cleared; the kind list is posted
            // to so that it acts after the focus switch.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                switchListFocus(page.listLayoutBinding.chalContainer, page.listLayoutBinding.kindContainer);
                page.kindAdapter.clearHighlight();
                page.listLayoutBinding.kindList.post(new PageRunnable(page, 7));
                break;
            }

            // Right opens the guide column only when it has rows. The row's position is stored as
            // selectedPosition, which replay later uses as the channel index.
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (page.foldEpgAdapter.getItemCount() > 0) {
                    switchListFocus(page.listLayoutBinding.chalContainer, page.listLayoutBinding.foldContainer);
                    page.chalAdapter.selectedPosition = pos;
                    page.chalAdapter.refresh();
                    page.listLayoutBinding.foldEpgList.post(new PageRunnable(page, 6));
                }
                break;
            }
        }
    }

    /**
     * Key handler for the programme-guide column; every key restarts the 10-second auto-close.
     */
    public static void onFoldEpgKey(LivePage page, int pos, int keyCode) {
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Going back left repaints the selected channel row's background, so the chosen
                // channel stays marked after focus leaves.
                switchListFocus(page.listLayoutBinding.foldContainer, page.listLayoutBinding.chalContainer);
                BaseViewHolder holder = (BaseViewHolder) page.chalAdapter.recyclerView.findViewHolderForAdapterPosition(page.chalAdapter.selectedPosition);
                if (null != holder) {
                    holder.itemView.setBackground(page.chalAdapter.getContext().getDrawable(R.drawable.new_kind_item_bg));
                }

                page.listLayoutBinding.chalList.post(new PageRunnable(page, 8));
                break;

            // ENTER or centre starts replay. Rows whose itemType is 0 do nothing, and any other
            // row is indexed inside its day's programme list from expandStart.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                SamedayEpgBean daoBean = (SamedayEpgBean) page.foldEpgAdapter.getItem(pos);
                if (daoBean != null) {
                    daoBean.toString();
                    if (daoBean.getItemType() != 0) {
                        EpgObj epg = (EpgObj) daoBean.getEpgList().get(pos - page.foldEpgAdapter.expandStart);
                        if (epg != null) {
                            epg.toString();
                            EpgRepository repo = EpgRepository.getInstance();
                            PlayBackData playBack = repo.getPlayBackData(epg.getForeId());
                            if (playBack != null) {
                                LiveHelper.chalIndex = page.chalAdapter.selectedPosition;
                                AppAdapter instance = AppAdapter.getInstance();
                                instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                                if (LiveHelper.kindIndex != LiveHelper.savedKindIndex) {
                                    LiveHelper.kindIndex = LiveHelper.savedKindIndex;
                                    instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                                }
                                List<Chal> chals = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                                int size = chals.size();
                                LiveHelper.kindChalCount = size;
                                if (size > 0) {
                                    if (LiveHelper.chalIndex < 0) {
                                        LiveHelper.chalIndex = 0;
                                    } else if (LiveHelper.chalIndex >= size) {
                                        LiveHelper.chalIndex = size - 1;
                                    }
                                    LiveHelper.currentChal = chals.get(LiveHelper.chalIndex);
                                } else if (LiveHelper.currentChal == null) {
                                    return;
                                }

                                instance.saveStr("PREV-CHAL", instance.getStr("CUR-CHAL"));
                                instance.saveStr("CUR-CHAL", LiveHelper.currentChal.getName());
                                page.clickCurrentUrl = playBack.getUrl();
                                page.startPlayBackVideo(epg, 0.0f);
                                Utils.sendMsg(mHandler, 3);
                            } else {
                                // With no replay data, a message is shown and the replay list is
                                // refreshed, so a later press can find it.
                                page.showToast(page.getString(R.string.live_no_review_data_try_again));
                                LiveHelper instance2 = LiveHelper.InstanceHolder.INSTANCE;
                                instance2.refreshPlayBacks();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Long press toggles the channel's favourite state. The auto-close timer is stopped while
     * FavTask runs and re-armed for 10 seconds after.
     */
    public static void onChalLongClick(LivePage page, View itemView, int pos) {
        mHandler.removeMessages(3);
        Chal selectedChal = (Chal) page.chalAdapter.getItem(pos);
        page.startFavTask(selectedChal, itemView);
        Utils.sendMsg(mHandler, 3, 10000L);
    }

    /**
     * Focus handler for channel rows. The name label's selected state follows focus; on gaining
     * focus, the channel's guide is loaded if it has a foreshow id.
     */
    public static void onChalFocusChanged(LivePage page, View v, int pos, boolean hasFocus) {
        View view = (ViewGroup) ((ViewGroup) v).getChildAt(0);
        if (view != null) {
            TextView chalName = (TextView) view.findViewById(R.id.live_chan_name);
            if (chalName != null) {
                chalName.setSelected(hasFocus);
            }
        }
        if (hasFocus) {
            Chal item = (Chal) page.chalAdapter.getItem(pos);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getForeshow())) {
                    // A guide load starts only when the focused channel differs from the last one
                    // requested.
                    if (page.hasEpgChal == null || !page.hasEpgChal.equals(item)) {
                        page.hasEpgChal = item;
                        FoldEpgAdapter foldEpgAdapter = page.foldEpgAdapter;
                        if (foldEpgAdapter != null) {
                            // An open day row has its arrow reset, because the guide column is
                            // about to be refilled.
                            BaseViewHolder arrowHolder = foldEpgAdapter.expandedHolder;
                            if (arrowHolder != null) {
                                ((ImageView) arrowHolder.getView(R.id.live_epg_arrow_img)).setImageDrawable(foldEpgAdapter.getContext().getResources().getDrawable(R.drawable.up_arrow_icon, null));
                                foldEpgAdapter.expandedHolder = null;
                            }
                        }
                        LiveHelper helper = LiveHelper.InstanceHolder.INSTANCE;
                        String foreshow = item.getForeshow();
                        String data = page.sdf.format(Calendar.getInstance().getTime());
                        UiHandler ui = mHandler;
                        Future epgFuture = helper.epgFuture;
                        // Any guide load still running is cancelled, so a slow reply for an
                        // earlier channel cannot replace the newer one.
                        if (epgFuture != null) {
                            epgFuture.cancel(true);
                            helper.epgFuture = null;
                        }
                        helper.epgFuture = AppConfig.getInstance().submitIo(new LiveHelper.EpgLoader(page, foreshow, data, ui));
                    }
                } else {
                    // A channel with no foreshow id shows the empty-guide view through message 1
                    // and forgets the last guide channel.
                    Utils.sendMsg(mHandler, 1);
                    page.hasEpgChal = null;
                }
            }
        }
    }

    /**
     * Click on a kind. Clicking the already saved kind only restarts the auto-close.
     */
    public static void onKindClick(LivePage page, int kindIndex) {
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);

        if (kindIndex == LiveHelper.savedKindIndex) {
            return;
        }
        LiveHelper.savedKindIndex = kindIndex;
        page.kindAdapter.clearHighlight();
        page.kindAdapter.highlight(kindIndex);
        // Message 4 loads the saved kind's channels into the channel column 60 ms later.
        Utils.sendMsg(mHandler, 4, 60L);
    }

    /**
     * Long press on a kind flips whether its hidden channels are listed; the flag is stored per
     * kind name under SHOW-HIDE-CHANNELS.
     */
    public static void toggleKindVisibility(LivePage page, int kindIndex) {
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);

        Kind kind = (Kind) page.kindAdapter.getItem(kindIndex);
        LiveHelper helper = LiveHelper.InstanceHolder.INSTANCE;
        String name = kind.getName();
        if (LiveHelper.channelMap != null && LiveHelper.allChannelMap != null) {
            String allTv = AppMain.ctx().getString(R.string.live_all_tv);
            String scTv = AppMain.ctx().getString(R.string.sc_tv);
            String histTv = AppMain.ctx().getString(R.string.hist_tv);
            String decoder = AppMain.ctx().getString(R.string.live_decoder);
            // The all, favourite, history and decoder kinds are never changed here.
            if (!(name.equals(allTv) || name.equals(scTv) || name.equals(histTv) || name.equals(decoder))) {
                ArrayMap hiddenMap = helper.getHiddenMap();
                // A missing entry counts as false. A true value means hidden channels are shown.
                boolean hidden = hiddenMap.containsKey(name) && ((Boolean) hiddenMap.get(name));
                hiddenMap.put(name, !hidden);
                AppAdapter.getInstance().saveObj("SHOW-HIDE-CHANNELS", hiddenMap);
                ArrayList<Chal> allChals = LiveHelper.allChannelMap.get(name);
                ArrayList<Chal> filtered = new ArrayList<>();
                // Example: a kind with 10 channels, 3 of them marked hidden. The first long press
                // stores true and lists all 10; the next one stores false and lists 7.
                if (!hidden) {
                    filtered.addAll(allChals);
                } else {
                    for (Chal chal : allChals) {
                        if (!chal.isHide()) {
                            filtered.add(chal);
                        }
                    }
                }
                LiveHelper.channelMap.put(name, filtered);
            }
        }
        // The channel column shows the kind's current list even when the kind was one of the fixed
        // ones.
        List<Chal> channelList = LiveHelper.channelMap.get(kind.getName());
        page.chalAdapter.setData(channelList);
    }

    /**
     * Click on a channel row. Rows whose names contain the hardware or software decoder label
     * choose a decoder instead of a channel.
     */
    public static void onChalClick(LivePage page, int pos) {
        String name = ((Chal) page.chalAdapter.getItem(pos)).getName();
        if (name.contains(page.getString(R.string.hw_dec)) || name.contains(page.getString(R.string.sf_dec))) {
            // The row position is stored as dec_index; choosing the decoder already stored shows
            // an error message instead.
            if (AppAdapter.getInstance().getInt("dec_index") != pos) {
                page.showToast(String.format(page.getString(R.string.live_change_dec), name));
                // changeDec turns the position into the media-codec setting, and message 16
                // restarts the live channel with it.
                AppAdapter.getInstance().saveInt("dec_index", pos);
                page.changeDec();
                Utils.sendMsg(mHandler, 16);
            } else {
                page.showToast(page.getString(R.string.live_change_dec_err));
            }
        } else {
            // A normal channel is taken from the saved kind's list at the clicked position.
            List<Chal> channelList = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.savedKindIndex).getName());
            LiveHelper.chalIndex = pos;
            Chal newChal = channelList.get(pos);
            // When a replay is on screen, the replay player is stopped and the live view comes
            // back.
            if (page.binding.exoPlayerView.getVisibility() == View.VISIBLE) {
                page.binding.exoPlayerView.setVisibility(View.GONE);
                page.binding.exoPlayerView.getPlayer().stop();
                page.binding.videoView.setVisibility(View.VISIBLE);
            }
            AppAdapter instance = AppAdapter.getInstance();
            instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
            if (LiveHelper.kindIndex != LiveHelper.savedKindIndex) {
                LiveHelper.kindIndex = LiveHelper.savedKindIndex;
                instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
            }
            // Message 16 is sent only for a different channel name. Message 3 then closes the
            // list, and because a channel is already playing it does not show loading again.
            String currentChalName = LiveHelper.currentChal == null ? "" : LiveHelper.currentChal.getName();
            if (!newChal.getName().equals(currentChalName)) {
                Utils.sendMsg(mHandler, 16);
            }
            Utils.sendMsg(mHandler, 3);
        }
    }

    /**
     * Handles a speech result. The result string becomes a CommandTask that runs on the IO
     * scheduler and goes through two LivePageHandler steps, and its result is handled on the main
     * thread.
     */
    public static void handleSpeechResult(LivePage page, String result) {
        IjkVideoView ijkVideo = page.binding.videoView;
        ijkVideo.setVoiceMode(false);
        if (result != null) {
            ArrayList<String> speechElements = new ArrayList<>(Collections.singletonList(result));
            CommandTask source = new CommandTask(speechElements, page, 4);
            Observable chain = Observable.create(source)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new LivePageHandler(page, 2))
                    .observeOn(AndroidSchedulers.mainThread());
            // The subscription is kept, so a new search key or execExStop can dispose it.
            page.handleSpeechTask = chain.subscribe(new LivePageHandler(page, 3),
                    Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
        }
    }

    /**
     * Maps dec_index to the media-codec preference. Only 0 and 1 are valid, and any other value is
     * reset to 0: 0 turns media codec on and 1 turns it off.
     */
    public void changeDec() {
        int index = AppAdapter.getInstance().getInt("dec_index");
        if (index != 0 && index != 1) {
            AppAdapter.getInstance().saveInt("dec_index", 0);
            index = 0;
        }
        AppAdapter.getInstance().saveB(AppMain.res().getString(R.string.pref_key_using_media_codec), index == 0);
    }

    /**
     * Gives FavTask access to the shared handler.
     */
    public UiHandler getMhandle() {
        return mHandler;
    }

    /**
     * Tear-down. Each listener loses its page, so native callbacks after this point return early;
     * the voice recognizer is destroyed before its helper is reset.
     */
    @Override
    public final void execExDestroy() {
        releaseRecomWindow(true);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.page = null;
            mOnPreparedListener = null;
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.page = null;
            mOnInfoListener = null;
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.page = null;
            mOnErrorListener = null;
        }
        if (mOnExActListener != null) {
            mOnExActListener.page = null;
            mOnExActListener = null;
        }
        if (mOnSpeedListener != null) {
            mOnSpeedListener.page = null;
            mOnSpeedListener = null;
        }
        if (voiceHelper != null) {
            if (voiceHelper.recognizer != null) {
                voiceHelper.recognizer.destroy();
                voiceHelper.recognizer = null;
            }
            voiceHelper.reset();
            voiceHelper = null;
        }
        // The shared static handler, while it still belongs to this page, has its page cleared and
        // is dropped, so queued messages cannot reach a destroyed page.
        if (mHandler != null && mHandler.page == this) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.page = null;
            mHandler = null;
        }
        // The native player is released before the view itself.
        releasePlayer();
        binding.videoView.release(true);
        // Closes the native profiling started in onCreate.
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Stop. It halts the logo animation and disposes the init, number-search and speech tasks, so
     * their results cannot reach a stopped page.
     */
    @Override
    public final void execExStop() {
        loadAnimDrawable.stop();
        if (initDataTask != null) {
            initDataTask.dispose();
            initDataTask = null;
        }
        hideBottomInfo();
        hideLoading();
        // The session listeners are removed here and added again in onStart.
        AppConfig.getInstance().delActListener(mOnExActListener);
        AppConfig.getInstance().delSpeedListener(mOnSpeedListener);
        if (numPlayTask != null) {
            numPlayTask.dispose();
            numPlayTask = null;
        }
        if (handleSpeechTask != null) {
            handleSpeechTask.dispose();
            handleSpeechTask = null;
        }
        // Both players are released, and the ExoPlayer field is set to null so that onResume
        // builds a new one.
        releasePlayer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // When the index ran past either end of the current kind, step to the neighbour of the current channel in the first kind that has one.
    public final void selectNextAvailableChal() {
        int kindPos;
        List<Chal> chals;
        int chalCount;
        // The up and down paths wrap chalIndex before calling this method, so it only goes past an
        // end when kindChalCount is 0. Example: after down in an empty kind, chalIndex becomes -1
        // and reset is true, so the step is -1.
        boolean reset = LiveHelper.chalIndex < 0;
        if (LiveHelper.chalIndex < LiveHelper.kindChalCount && !reset) {
            return;
        }
        // The loop walks every kind by position, and uses the first kind that
        // contains currentChal and has a neighbour on the requested side.
        for (int i = 0; i < LiveHelper.kinds.size(); i++) {
            kindPos = i;
            Kind kind = LiveHelper.kinds.get(i);
            chals = LiveHelper.channelMap.get(kind.getName());
            if (chals != null) {
                chalCount = chals.size();
                // chalIndex is overwritten with each kind's lookup result. If no kind qualifies,
                // it keeps the last computed value, which message 16 later clamps into the current
                // kind.
                LiveHelper.chalIndex = chals.indexOf(LiveHelper.currentChal);
                if (LiveHelper.chalIndex >= 0) {
                    int i2 = LiveHelper.chalIndex;
                    // Example: currentChal at index 4 of a 6-channel kind gives 5 going up and 3
                    // going down; index 5 going up gives 6, which is out of range, so the search
                    // moves on to the next kind.
                    int chalPos = reset ? i2 - 1 : i2 + 1;
                    LiveHelper.chalIndex = chalPos;

                    if (chalPos >= 0 && chalPos < chalCount) {
                        LiveHelper.kindIndex = kindPos;
                        LiveHelper.kindChalCount = chalCount;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Changes channel by sending key code 19 (up) or 20 (down).
     */
    public void lastOrNextChan(boolean lastChan) {
        // Any pending play message is removed and a new one is sent after 200 ms, so a quick
        // series of calls plays only the last channel reached.
        Utils.removeMsg(mHandler, 16);
        if (lastChan) {
            onKeyDown(19, null);
        } else {
            onKeyDown(20, null);
        }
        Utils.sendMsg(mHandler, 16, 200L);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Example: 3,725,000 ms gives 1 h, 2 min
     * and 5 s, shown as 01:02:05.
     */
    public final String formatDuration(long millis) {
        int hours = (int) (millis / 3600000L);
        int minutes = (int) ((millis % 3600000L) / 60000L);
        int seconds = (int) ((millis % 60000L) / 1000L);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Shared key logic for onKeyDown and the scan-code fallback. It returns true when the key was
     * handled; position and duration are read from the replay player first, so that player must
     * exist.
     */
    public final boolean handleKeyCode(int keyCode) {
        String name;
        int chalPos;
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // In live mode ENTER hides the bottom bar and loading view, marks the current kind
                // and channel as saved, and opens the list through message 9. In replay mode it
                // shows the controls and toggles pause.
                if (isLive) {
                    Utils.sendMsg(mHandler, 11);
                    Utils.sendMsg(mHandler, 17);
                    LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                    LiveHelper.liveIndex = LiveHelper.chalIndex;
                    Utils.sendMsg(mHandler, 9);
                } else {
                    showControls();
                    togglePlayPause();
                }
                return true;
            }

            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_RO: {
                // A running speech task is disposed and the recommendation popup is dismissed but
                // kept, before listening is toggled.
                if (handleSpeechTask != null) {
                    handleSpeechTask.dispose();
                    handleSpeechTask = null;
                }
                releaseRecomWindow(false);
                // When the helper is already listening, this key stops and resets it; otherwise
                // listening starts. Voice mode on the video view and closing the list happen
                // before either step.
                if (voiceHelper.available) {
                    if (voiceHelper != null) {
                        IjkVideoView ijkVideo = binding.videoView;
                        ijkVideo.setVoiceMode(true);
                        Utils.sendMsg(mHandler, 3);
                        if (voiceHelper.listening) {
                            if (voiceHelper.available) {
                                if (voiceHelper.recognizer != null) {
                                    voiceHelper.recognizer.stopListening();
                                }
                            }
                            voiceHelper.listening = false;
                            voiceHelper.reset();
                        } else {
                            voiceHelper.startListening();
                        }
                    }
                } else {
                    Toast.makeText(this, "语音识别不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            case KeyEvent.KEYCODE_MENU: {
                // The menu opens only when the user does not need to pay.
                if (!UsrInfo.Ins().isNeedPay()) {
                    menuWindow.setFocusable(true);
                    menuWindow.setTouchable(true);
                    menuWindow.setOutsideTouchable(true);
                    menuWindow.setBackgroundDrawable(new BitmapDrawable());
                    menuWindow.update();
                    // The menu fills the screen from the right edge. Its labels show auto-start
                    // state, app version, user id and days left.
                    menuWindow.showAtLocation(binding.getRoot(), Gravity.RIGHT, 0, 0);
                    menuWindow.setOnDismissListener(PopupDismissListener.closeSoft);
                    menuLayoutBinding.autoStartView.setText(getString(R.string.live_auto_start,
                            getString(DecoderSettings.getInstance().isAutoStart() ? R.string.live_turn_on : R.string.live_turn_off)));
                    try {
                        PackageManager packageManager = AppMain.ctx().getPackageManager();
                        String packageName = AppMain.ctx().getPackageName();
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        String versionName = packageInfo.versionName;
                        menuLayoutBinding.versionText.setText(versionName);
                        menuLayoutBinding.idText.setText(String.format(AppMain.res().getString(R.string.id_head), UsrInfo.Ins().getUsrID()));
                        menuLayoutBinding.dayText.setText(String.format(getString(R.string.day_tips), String.valueOf(UsrInfo.Ins().getExpire())));
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // The favourites entry is posted to, so it runs after the popup has been laid
                    // out.
                    menuLayoutBinding.favView.post(new PageRunnable(this, 1));
                }
            }
            // MENU reports handled even when the menu stays closed.
            return true;

            // F3 recalls the previous channel from PREV-KIND and PREV-CHAL. Nothing happens until
            // at least one channel exists.
            case KeyEvent.KEYCODE_F3:
                if (LiveHelper.totalChannelCount > 0) {
                    AppAdapter instance = AppAdapter.getInstance();
                    String prevKind = instance.getStr("PREV-KIND");
                    String prevChal = instance.getStr("PREV-CHAL");
                    // Without a stored previous channel, it acts as a down press followed by its
                    // release and returns false, so onKeyDown also checks scan codes.
                    if (TextUtils.isEmpty(prevChal)) {
                        onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
                        onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, null);
                        return false;
                    }
                    // Example: PREV-KIND matches kind 3 and PREV-CHAL matches position 4 in it, so
                    // kindIndex, savedKindIndex, chalIndex and liveIndex become 3 and 4. An
                    // unknown kind name falls back to kind 0.
                    int kindPos = -1;
                    name = prevKind;
                    if (!TextUtils.isEmpty(name)) {
                        Kind kind = new Kind();
                        kind.setName(name);
                        kindPos = LiveHelper.kinds.indexOf(kind);
                    }
                    if (kindPos < 0) {
                        kindPos = 0;
                        name = LiveHelper.kinds.get(0).getName();
                    }
                    List<Chal> chals = LiveHelper.channelMap.get(name);
                    int chalCount = chals.size();
                    chalPos = -1;
                    // The channel is found by a Chal holding only the name, so the match rests on
                    // Chal.equals.
                    if (!TextUtils.isEmpty(prevChal) && chalCount > 0) {
                        Chal tempChal = new Chal();
                        tempChal.setName(prevChal);
                        chalPos = chals.indexOf(tempChal);
                    }
                    // When the channel is not in that kind, no index changes and only the bottom
                    // bar is shown.
                    if (kindPos > -1 && chalPos > -1) {
                        LiveHelper.chalIndex = LiveHelper.liveIndex = chalPos;
                        LiveHelper.kindChalCount = chalCount;
                        if (kindPos != LiveHelper.kindIndex) {
                            instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                            instance.saveStr("CUR-KIND", name);
                        }
                        LiveHelper.kindIndex = LiveHelper.savedKindIndex = kindPos;
                        // A play is sent only when the recalled channel differs from the one
                        // playing.
                        if (!LiveHelper.currentChal.getName().equals(prevChal)) {
                            Utils.sendMsg(mHandler, 16);
                        }
                    }
                    Utils.sendMsg(mHandler, 6);
                }
                return true;

            // Next channel in live mode. Key down only moves the index and shows the bottom bar;
            // the play is sent on key up by handleKeyUpNavigation, so holding the key steps
            // through channels without starting each one.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_CHANNEL_UP: {
                if (isLive) {
                    // Wrap example: with 5 channels, index 4 goes to 0.
                    LiveHelper.chalIndex++;
                    if (LiveHelper.chalIndex >= LiveHelper.kindChalCount) {
                        LiveHelper.chalIndex = 0;
                    }
                    // The current names become the previous ones before the move, for F3.
                    AppAdapter instance = AppAdapter.getInstance();
                    instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                    instance.saveStr("PREV-CHAL", instance.getStr("CUR-CHAL"));
                    selectNextAvailableChal();
                    Utils.sendMsg(mHandler, 6);
                } else {
                    showControls();
                }
                return true;
            }

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                if (isLive) {
                    // Previous channel, the mirror of the up case: index 0 wraps to kindChalCount
                    // - 1.
                    LiveHelper.chalIndex--;
                    if (LiveHelper.chalIndex < 0) {
                        LiveHelper.chalIndex = LiveHelper.kindChalCount - 1;
                    }
                    AppAdapter instance = AppAdapter.getInstance();
                    instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                    instance.saveStr("PREV-CHAL", instance.getStr("CUR-CHAL"));
                    selectNextAvailableChal();
                    Utils.sendMsg(mHandler, 6);
                } else {
                    showControls();
                }
            }
            return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (!isLive) {
                    // playback mode: first press shows the controls, later presses seek forward
                    if (binding.controlBar.getVisibility() == View.GONE) {
                        binding.controlBar.setVisibility(View.VISIBLE);
                        binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        Utils.changeViewFocus(binding.controlBar, true, true);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        long newPosition = Math.min(duration, currentPosition + 10000L);
                        player.seekTo(newPosition);
                        updateProgress();
                        autoHideHandler.postDelayed(autoHideRunnable, 5000L);
                    }
                }
            }
            return true;

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (!isLive) {
                    // playback mode: first press shows the controls, later presses seek back
                    if (binding.controlBar.getVisibility() == View.GONE) {
                        binding.controlBar.setVisibility(View.VISIBLE);
                        binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        Utils.changeViewFocus(binding.controlBar, true, true);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        long newPosition = Math.max(0L, currentPosition - 10000L);
                        player.seekTo(newPosition);
                        updateProgress();
                        autoHideHandler.postDelayed(autoHideRunnable, 5000L);
                    }
                }
            }
            return true;

            default:
                return false;
        }
    }

    /**
     * Builds the page. The order matters: native libraries load before any view makes a player,
     * and the handler exists before listeners that post to it are registered.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // loadLibrariesOnce loads the ijk native libraries only the first time it is called;
        // profiling is ended in execExDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        recomWindow = new RecommendPopup(this);
        screenWidth = metrics.widthPixels;
        // A new handler replaces any earlier page's handler in the static field.
        mHandler = new UiHandler(this);

        SessionManager session = AppConfig.getInstance();
        mOnExActListener = new ActListener(this);
        session.addActListener(mOnExActListener);

        mOnSpeedListener = new SpeedListener(this);
        session.addSpeedListener(mOnSpeedListener);

        LayoutInflater inflater = LayoutInflater.from(AppMain.ctx());
        // The main layout is set as content; the list and menu layouts are inflated separately for
        // their popups.
        binding = (PlayerBinding) DataBindingUtil.setContentView(this, R.layout.live_my_anim);

        listLayoutBinding = (LiveListLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.live_list_layout, null, false);

        menuLayoutBinding = (LiveMenuLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.live_menu_layout, null, false);

        // The list popup covers the screen and is not dismissed by outside touches; closing it
        // goes through hideChannelList or message 3.
        listWindow = new PopupWindow(listLayoutBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listWindow.setFocusable(true);
        listWindow.setTouchable(true);
        listWindow.setOutsideTouchable(false);
        listWindow.setBackgroundDrawable(new BitmapDrawable());
        listWindow.setOnDismissListener(PopupDismissListener.closeHard);

        // The menu popup closes on outside touch and uses a different dismiss listener.
        menuWindow = new PopupWindow(menuLayoutBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuWindow.setFocusable(true);
        menuWindow.setTouchable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.update();
        menuWindow.setOnDismissListener(PopupDismissListener.closeOther);

        // Touches on the menu root are consumed so they do not fall through to the player.
        menuLayoutBinding.rootLayout.setOnTouchListener(ConsumeTouchListener.INSTANCE);

        // This layout manager is used only by the favourites list; the other three lists get their
        // own.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        foldEpgAdapter = new FoldEpgAdapter(listLayoutBinding.foldEpgList);
        listLayoutBinding.foldEpgList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listLayoutBinding.foldEpgList.setAdapter(foldEpgAdapter);

        chalAdapter = new ChalAdapter(listLayoutBinding.chalList);
        listLayoutBinding.chalList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listLayoutBinding.chalList.setAdapter(chalAdapter);

        kindAdapter = new KindAdapter(listLayoutBinding.kindList);
        listLayoutBinding.kindList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listLayoutBinding.kindList.setAdapter(kindAdapter);

        favAdapter = new FavAdapter();
        menuLayoutBinding.favList.setLayoutManager(linearLayoutManager);
        menuLayoutBinding.favList.setAdapter(favAdapter);

        if (kindAdapter != null) {
            kindAdapter.setOnItemClickListener(new LivePageHandler(this, 4));
            kindAdapter.setOnItemLongClickListener(new LivePageHandler(this, 5));
            kindAdapter.setOnItemKey(new LivePageHandler(this, 6));
            // The kind column's focus changes go to a shared loader constant, while the other
            // events use LivePageHandler instances bound to this page.
            kindAdapter.setOnItemFocusChange(LiveDataLoader.CHAL_LOADER);
        }
        if (chalAdapter != null) {
            chalAdapter.setOnItemKeyListener(new LivePageHandler(this, 7));
            chalAdapter.setOnItemClickListener(new LivePageHandler(this, 8));
            chalAdapter.setOnItemLongClickListener(new LivePageHandler(this, 9));
            chalAdapter.setOnItemFocusChangeListener(new LivePageHandler(this, 10));
        }
        if (foldEpgAdapter != null) {
            foldEpgAdapter.setOnItemClickListener(new LivePageHandler(this, 11));
            foldEpgAdapter.setOnItemKeyListener(new LivePageHandler(this, 12));
        }
        // The logo animation runs only when the logo is visible; execExStop stops it.
        loadAnimV = binding.logoImage;
        loadAnimDrawable = (AnimationDrawable) loadAnimV.getDrawable();
        if (loadAnimV.getVisibility() == View.VISIBLE) {
            loadAnimDrawable.start();
        }

        // Builds the data source factory that startPlayBackVideo wraps for HLS replay.
        mediaDataSourceFactory = EpgManager.createDataSourceFactory(AppMain.ctx(), null);
        binding.exoPlayerView.setUseController(false);
        // Focus moves between the seek bar and the play button postpone the control-bar auto-hide
        // through onFocusChange.
        binding.seekBar.setOnFocusChangeListener(this);
        binding.playPauseButton.setOnFocusChangeListener(this);
        // Listeners are created and stored together, so execExDestroy can clear their page later.
        binding.videoView.setOnPreparedListener(mOnPreparedListener = new PreparedListener(this));
        binding.videoView.setOnErrorListener(mOnErrorListener = new ErrorListener(this));
        binding.videoView.setOnInfoListener(mOnInfoListener = new InfoListener(this));
        binding.videoView.setOnCompletionListener(mOnCompletionListener = new CompletionListener(this));
        mDetector = new GestureDetectorCompat(this, this);
        mDetector.setOnDoubleTapListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadRootV = binding.loadingRoot;
        loadSpinV = binding.loadingSpinner;

        loadSpinV.setViewColor(getResources().getColor(R.color.movies_page_kind_item_f_text_color));
        // The channel name background has to be set to the animation first, because the next line
        // casts that background to AnimationDrawable.
        binding.channelNameText.setBackgroundResource(R.drawable.palyinging_animation_yellow);

        bottomAnim = (AnimationDrawable) binding.channelNameText.getBackground();
        // One LivePageState serves as the shared state for all menu entry handlers set up below.
        mMenuListen = new LivePageState(this);
        LivePageState chalListen = mMenuListen;

        View fav = menuLayoutBinding.favView;
        LinearLayout favLayout = menuLayoutBinding.favSection;
        fav.setOnClickListener(new MultiActionClick(chalListen, favAdapter, 1));
        fav.setOnFocusChangeListener(new TvFocusListener(chalListen, favAdapter));
        fav.setOnKeyListener(new FavKeyListener(chalListen, favAdapter, fav, favLayout));

        View toggleView = menuLayoutBinding.toggleView;
        toggleView.setOnFocusChangeListener(SelectionFocusListener.ONE_MODE);
        toggleView.setOnKeyListener(new MenuKeyListener(chalListen, 1));

        View autoStartView = menuLayoutBinding.autoStartView;
        autoStartView.setOnClickListener(new MultiActionClick(chalListen, autoStartView, 0));
        autoStartView.setOnFocusChangeListener(SelectionFocusListener.ZERO_MODE);
        autoStartView.setOnKeyListener(new MenuKeyListener(chalListen, 0));

        View decoderView = menuLayoutBinding.decoderView;
        decoderView.setOnClickListener(new DecoderSwitchClick(chalListen, 0));
        decoderView.setOnFocusChangeListener(SelectionFocusListener.TWO_MODE);
        decoderView.setOnKeyListener(new MenuKeyListener(chalListen, 2));

        View optionView = menuLayoutBinding.optionView;
        optionView.setOnClickListener(new DecoderSwitchClick(chalListen, 1));
        optionView.setOnFocusChangeListener(SelectionFocusListener.THREE_MODE);
        optionView.setOnKeyListener(new MenuKeyListener(chalListen, 3));

        // The favourites list controller holds the menu list and updates the favourites title
        // through an item listener added to the adapter.
        FavAdapter favAdapter1 = favAdapter;
        ChalListController listController = new ChalListController(this, favAdapter1);
        mListListen = listController;
        RecyclerView favView = menuLayoutBinding.favList;
        TextView favTitle = menuLayoutBinding.favView;
        listController.list = favView;
        favAdapter1.addAdapterItemListener(new ChalListController.ChalItemListener(listController, favTitle));

        menuLayoutBinding.toggleView.setOnClickListener(new PageClickListener(this, 0));
        // Network info is read once here and is not refreshed later in this class.
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        // Starts the login-result flow by calling the activity listener directly with true.
        mOnExActListener.onAct(true, "");
        binding.playPauseButton.setOnClickListener(new PageClickListener(this, 1));

        // Speech results come back through the LivePageCallback bound to this page.
        voiceHelper = new VoiceHelper(this, new LivePageCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Returning false here lets GestureDetector keep tracking.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /**
     * Turns a fling into one of eight directions. It is ignored before the lists load or while the
     * channel list is open.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!listOK || !listhide) {
            return false;
        }
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        float detX = x2 - x1;
        float detY = y2 - y1;
        // The angle from atan(dx/dy) lies in [0, 180) after negatives are shifted: near 0 or 180
        // means mostly vertical, near 90 mostly horizontal. With dy of 0, dx/dy is infinite, so
        // the angle is 90.
        double currentAngle = Math.toDegrees(Math.atan(detX / detY));
        if (currentAngle < 0) {
            currentAngle = 180 + currentAngle;
        }
        final int type;
        float x = Math.abs(detX);
        float y = Math.abs(detY);
        // Moves under 15 pixels on both axes are ignored, which also avoids 0/0.
        if (x < 15 && y < 15) {
            type = -1;
        } else if (x2 > x1) {
            if (currentAngle < 22.5) {
                type = 5;
            } else if (currentAngle >= 22.5 && currentAngle < 67.5) {
                type = 4;
            } else if (currentAngle >= 67.5 && currentAngle < 112.5) {
                type = 3;
            } else if (currentAngle >= 112.5 && currentAngle < 157.5) {
                type = 2;
            } else if (currentAngle >= 157.5) {
                type = 1;
            } else {
                type = -1;
            }
        } else if (x2 < x1) {
            if (currentAngle < 22.5) {
                type = 1;
            } else if (currentAngle >= 22.5 && currentAngle < 67.5) {
                type = 8;
            } else if (currentAngle >= 67.5 && currentAngle < 112.5) {
                type = 7;
            } else if (currentAngle >= 112.5 && currentAngle < 157.5) {
                type = 6;
            } else if (currentAngle >= 157.5) {
                type = 5;
            } else {
                type = -1;
            }
        } else {
            if (y2 > y1) {
                type = 5;
            } else if (y2 < y1) {
                type = 1;
            } else {
                type = -1;
            }
        }

        switch (type) {
            // A leftward fling lowers the music volume by one step and a rightward one raises it,
            // with the system volume bar shown.
            case 7:
                int mVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mVol < 0) {
                    break;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVol - 1, AudioManager.FLAG_SHOW_UI);
                break;
            case 3:
                int mMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currentVol > mMaxVol) {
                    break;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol + 1, AudioManager.FLAG_SHOW_UI);
                break;

            // Upward flings go to the next channel. Example: from (100,400) to (110,200), dx = 10
            // and dy = -200, the angle is about 177, so type 1, and 200 pixels of rise is more
            // than 50.
            case 1:
            case 2:
            case 8:
                // The vertical travel and speed checks are applied again here, so a short diagonal
                // fling does not change channel.
                if (e1.getY() - e2.getY() > verticalMinistance && Math.abs(velocityY) > minVelocity && listhide && listOK) {
                    LiveHelper.chalIndex++;
                    if (LiveHelper.chalIndex >= LiveHelper.kindChalCount) {
                        LiveHelper.chalIndex = 0;
                    }
                    selectNextAvailableChal();
                    showBottomInfo();
                    Utils.sendMsg(mHandler, 16, 0L);
                }
                break;

            // Downward flings go to the previous channel, with the same checks and wrap as the
            // down key.
            case 4:
            case 5:
            case 6:
                if (e2.getY() - e1.getY() > verticalMinistance && Math.abs(velocityY) > minVelocity && listhide && listOK) {
                    LiveHelper.chalIndex--;
                    if (LiveHelper.chalIndex < 0) {
                        LiveHelper.chalIndex = LiveHelper.kindChalCount - 1;
                    }
                    selectNextAvailableChal();
                    showBottomInfo();
                    Utils.sendMsg(mHandler, 16);
                }
                break;

            default:
                break;
        }
        // Any fling that passed the first check reports handled, even when no action ran.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * A tap opens the list or the menu, and only after the lists are loaded and the user is logged
     * in.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (listOK && AppConfig.getInstance().isLoggedIn()) {
            float rawX = event.getRawX();
            // Example: on a 1920-pixel screen a tap at x 900 opens the channel list and a tap at x
            // 1000 acts as the MENU key.
            if (rawX <= screenWidth / 2.0F) {
                LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                LiveHelper.liveIndex = LiveHelper.chalIndex;
                showChannelList();
                Utils.sendMsg(mHandler, 17, 0L);
                Utils.sendMsg(mHandler, 11, 0L);
            } else {
                onKeyDown(KeyEvent.KEYCODE_MENU, null);
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onStart() {
        // Records whether the page had been stopped, read before super.onStart runs, so a
        // returning page can replay once the token check passes.
        waitTokenPlay = execStoped;
        super.onStart();
        // The image module flag is changed under a lock on its class.
        synchronized (MGlideModule.class) {
            MGlideModule.active = true;
            MGlideModule.refresh();
        }
        // These listeners are added again because execExStop removed them.
        AppConfig.getInstance().addActListener(mOnExActListener);
        AppConfig.getInstance().addSpeedListener(mOnSpeedListener);
        binding.netStatusText.setText(R.string.chk_net);
        // When lists are already loaded, the current channel is played again straight away.
        if (listOK) {
            Utils.sendMsg(mHandler, 16);
        }
    }

    /**
     * Central key-down handler: back, then replay left/right, then digits, then handleKeyCode,
     * then a scan-code fallback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String s = "" + event;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In replay, back first hides visible controls; a second back returns to the live
            // channel through message 16.
            if (!isLive) {
                if (binding.controlBar.getVisibility() == View.VISIBLE) {
                    binding.controlBar.setVisibility(View.GONE);
                    binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(binding.exoPlayerView, true, true);
                } else {
                    Utils.sendMsg(mHandler, 16);
                }
            } else {
                if (listhide) {
                    // Exit needs two back presses within 2000 ms. Example: presses 1500 ms apart
                    // close the page, and presses 2500 ms apart show the tip again.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        AppMain.showToast(this, R.layout.movies_details_page_exit_tips_layout, Gravity.BOTTOM, 0, CacheFileUtils.dp(30), 0);
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
            }
            return true;
        }

        // Until the lists load, keys other than back go to the default handling.
        if (!listOK) {
            return super.onKeyDown(keyCode, event);
        }
        // The replay player is read before the switch, so it must already exist.
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        switch (keyCode) {
            // In replay, the first left press shows the controls; later presses seek back 10 s,
            // not below 0, and restart the 5-second auto-hide. In live mode it goes to the default
            // handling.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!isLive) {
                    if (binding.controlBar.getVisibility() == View.GONE) {
                        binding.controlBar.setVisibility(View.VISIBLE);
                        binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        Utils.changeViewFocus(binding.controlBar, true, true);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        long newPosition = Math.max(0L, currentPosition - 10000L);
                        player.seekTo(newPosition);
                        updateProgress();
                        autoHideHandler.postDelayed(autoHideRunnable, 5000L);
                    }
                }
                // Right works the same way but seeks forward 10 s, not past the duration.
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isLive) {
                    if (binding.controlBar.getVisibility() == View.GONE) {
                        binding.controlBar.setVisibility(View.VISIBLE);
                        binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        Utils.changeViewFocus(binding.controlBar, true, true);
                    } else {
                        autoHideHandler.removeCallbacks(autoHideRunnable);
                        long newPosition = Math.min(duration, currentPosition + 10000L);
                        player.seekTo(newPosition);
                        updateProgress();
                        autoHideHandler.postDelayed(autoHideRunnable, 5000L);
                    }
                }
                return super.onKeyDown(keyCode, event);
        }

        // Digits build a channel number. Example: 1, 2 and 3 make "123", and each digit removes
        // the pending message 2, so the search runs 1500 ms after the last one.
        if (KeyEvent.KEYCODE_0 <= keyCode && KeyEvent.KEYCODE_9 >= keyCode) {
            Utils.removeMsg(mHandler, 2);
            keyBuilder.append(keyCode - KeyEvent.KEYCODE_0);
            if (!binding.numberInput.isShown()) {
                binding.numberInput.setVisibility(View.VISIBLE);
            }
            binding.numberInput.setText(keyBuilder);
            // Typing a digit also closes the channel list.
            Utils.sendMsg(mHandler, 3);
            Utils.sendMsg(mHandler, 2, 1500L);
            return super.onKeyDown(keyCode, event);
        }
        // Keys that handleKeyCode does not handle are looked up by hardware scan code, and some
        // are mapped to a key code it does handle.
        if (!handleKeyCode(keyCode)) {
            // remote buttons that only report a scan code
            switch (event.getScanCode()) {
                case 217:
                    handleKeyCode(KeyEvent.KEYCODE_SEARCH);
                    break;
                case 403:
                    handleKeyCode(KeyEvent.KEYCODE_CHANNEL_DOWN);
                    break;
                case 75:
                    handleKeyCode(KeyEvent.KEYCODE_F3);
                    break;
                case 402:
                    handleKeyCode(KeyEvent.KEYCODE_CHANNEL_UP);
                    break;
                case 582:
                    // Starts the system web-search activity with request code 110; if that fails,
                    // nothing is shown.
                    try {
                        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
                        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                        startActivityForResult(intent, 110);
                    } catch (Exception e) {
                    }
                    break;
                // Starts the app with this package name through Utils.
                case 64:
                    final String packageName = "com.google.android.youtube.tv";
                    Utils.startApp(this, packageName);
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Key-up handler. Channel keys start the actual play here, after key down has moved the index.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (!listOK) {
            return super.onKeyUp(keyCode, event);
        }
        // While the list is open, releases go to the default handling, so list navigation does not
        // change the playing channel.
        if (listLayoutBinding.chalList.isShown()) {
            return super.onKeyUp(keyCode, event);
        }

        // Scan codes for the channel keys are mapped the same way as in onKeyDown.
        if (!handleKeyUpNavigation(keyCode)) {
            int scanCode = event.getScanCode();
            switch (scanCode) {
                case 402:
                    handleKeyUpNavigation(KeyEvent.KEYCODE_CHANNEL_UP);
                    break;
                case 403:
                    handleKeyUpNavigation(KeyEvent.KEYCODE_CHANNEL_DOWN);
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true for the six channel-step keys, and in live mode sends the play message; other
     * keys return false.
     */
    public final boolean handleKeyUpNavigation(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN
                && keyCode != KeyEvent.KEYCODE_MEDIA_NEXT && keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS
                && keyCode != KeyEvent.KEYCODE_CHANNEL_UP && keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
            return false;
        }
        if (isLive) {
            Utils.sendMsg(mHandler, 16);
        }
        return true;
    }

    /**
     * Focus moves inside the controls push the auto-hide back to 5 s after the move.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == binding.seekBar || v == binding.playPauseButton) {
            autoHideHandler.removeCallbacks(autoHideRunnable);
            autoHideHandler.postDelayed(autoHideRunnable, 5000L);
        }
    }

    /**
     * Builds the replay player when none exists.
     */
    @Override
    public final void onResume() {

        // Because of the final null check, the condition is true only when player is null,
        // whatever the SDK level.
        if ((PlayerUtil.sdkInt <= 23 || player == null) && player == null) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            // The last track group is reset, so the first onTracksChanged on the new player checks
            // video support.
            lastSeenTrackGroupArray = null;
            DefaultRenderersFactory factory = new DefaultRenderersFactory(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(factory, trackSelector, loadControl);
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            binding.exoPlayerView.setPlayer(player);
            // This page is the preparer, and its preparePlayback does nothing.
            binding.exoPlayerView.setPlaybackPreparer(this);
        }
        // Voice mode is switched off after the default resume handling.
        super.onResume();
        IjkVideoView ijkVideo = binding.videoView;
        ijkVideo.setVoiceMode(false);
    }

    /**
     * Runs FavTask only while the pool field is non-null.
     */
    public void startFavTask(Chal channel, View v) {
        if (favTaskPool != null) {
            runOnUiThread(new FavTask(this, channel, v));
        }
    }

    /**
     * Searches the channel number in the list of the first kind. Any earlier search is disposed
     * first, so only the latest number is handled.
     */
    public void startNumPlayTask(String num) {
        if (numPlayTask != null) {
            numPlayTask.dispose();
            numPlayTask = null;
        }
        List<Chal> channelList = LiveHelper.channelMap.get(LiveHelper.kinds.get(0).getName());
        ChannelNumberFinder finder = new ChannelNumberFinder(num, channelList);
        Observable chain = Observable.create(finder)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
        LivePageHandler onNext = new LivePageHandler(this, 0);
        // doFinally runs LivePageHandler code 0 when the search ends; results go to the shared
        // KIND_LOADER and errors to LivePageHandler code 1.
        this.numPlayTask = chain.doFinally(onNext).subscribe(LiveDataLoader.KIND_LOADER,
                new LivePageHandler(this, 1));
    }

    /**
     * With false, the recommendation popup is only dismissed and can be shown again. With true, it
     * is also taken apart and recomWindow becomes null, after which playChalList cannot show it.
     */
    public final void releaseRecomWindow(boolean paramBoolean) {
        RecommendPopup localRecommendPopup = recomWindow;
        if (localRecommendPopup != null) {
            if (paramBoolean) {
                localRecommendPopup.dismiss();
                localRecommendPopup.page = null;
                localRecommendPopup.recyclerView = null;
                localRecommendPopup.popup = null;
                // The adapter's lists are emptied and each listener's back reference to the
                // adapter is cleared before the references are dropped.
                RecomAdapter localRecommendAdapter = localRecommendPopup.adapter;
                if (localRecommendAdapter != null) {
                    if (localRecommendAdapter.items != null) {
                        localRecommendAdapter.items.clear();
                        localRecommendAdapter.items = null;
                    }
                    if (localRecommendAdapter.listeners != null) {
                        localRecommendAdapter.listeners.clear();
                        localRecommendAdapter.listeners = null;
                    }
                    if (localRecommendAdapter.clickListener != null) {
                        localRecommendAdapter.clickListener.adapter = null;
                        localRecommendAdapter.clickListener = null;
                    }
                    if (localRecommendAdapter.focusListener != null) {
                        localRecommendAdapter.focusListener.adapter = null;
                        localRecommendAdapter.focusListener = null;
                    }
                    if (localRecommendAdapter.keyListener != null) {
                        localRecommendAdapter.keyListener.adapter = null;
                        localRecommendAdapter.keyListener = null;
                    }
                    if (localRecommendAdapter.longClickListener != null) {
                        localRecommendAdapter.longClickListener.adapter = null;
                        localRecommendAdapter.longClickListener = null;
                    }
                    localRecommendPopup.adapter = null;
                }
                if (localRecommendPopup.itemListener != null) {
                    localRecommendPopup.itemListener.owner = null;
                    localRecommendPopup.itemListener = null;
                }
                this.recomWindow = null;
            } else {
                localRecommendPopup.dismiss();
            }
        }
    }

    /**
     * Hides the bottom bar, then handles the key as a normal key press with no event.
     */
    public void showTimeShift(int keyCode) {
        Utils.sendMsg(mHandler, 11);
        onKeyDown(keyCode, null);
    }

    /**
     * Shows a short message. When the toast has a view, it gets a green rounded background and
     * white text; it is always placed near the bottom centre, 80 dp up.
     */
    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(0xFF4CAF50);
            background.setCornerRadius(CacheFileUtils.dp(20));
            view.setBackground(background);
            view.setPadding(CacheFileUtils.dp(16), CacheFileUtils.dp(0), CacheFileUtils.dp(16), CacheFileUtils.dp(0));
            TextView text = (TextView) view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(0xffffffff);
            }
        }
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, CacheFileUtils.dp(80));
        toast.show();
    }

    @Override
    public void preparePlayback() {
    }

    /**
     * Handles a channel list from the launching Intent. The first channel's number is played
     * through the number search; with two or more channels, a popup on the left lists all of them.
     */
    public final void playChalList(ArrayList<Chal> chals) {

        int length = chals.size();
        if (length > 0) {
            startNumPlayTask(String.valueOf(chals.get(0).getNumber()));
            // With one channel, the popup is only dismissed.
            if (length == 1) {
                releaseRecomWindow(false);
                return;
            }
            releaseRecomWindow(false);
            RecommendPopup p = recomWindow;
            if (p != null) {
                IjkVideoView v = binding.videoView;
                if (v != null) {
                    PopupWindow popup = p.popup;
                    if (popup != null) {
                        popup.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
                        RecomAdapter a = p.adapter;
                        if (a != null) {
                            // Existing rows are reported as removed before the new ones are added,
                            // so the list redraws from an empty state.
                            int sz = a.getItemCount();
                            a.items.clear();
                            a.notifyItemRangeRemoved(0, sz);
                            a.items.addAll(chals);
                            sz = a.getItemCount();
                            a.selectedPosition = -1;
                            a.notifyItemRangeInserted(0, sz);
                            if (a.selectedPosition >= 0) {
                                a.recyclerView.post(new ScrollRunnable(a, 6));
                            }
                        }
                        // The popup then starts its own auto-hide timer.
                        p.scheduleAutoHide();
                    }
                }
            }
        }
    }

    /**
     * Hides the bottom bar. The bar stays visible while it slides out and is set to gone only when
     * the animation ends.
     */
    public final void hideBottomInfo() {
        boolean wasVisible = binding.bottomInfo.getVisibility() == View.VISIBLE;
        // When the bar was already hidden, the speed monitor is cancelled at once.
        if (!wasVisible) {
            AppConfig.getInstance().cancelSpeed();
        }
        if (bottomAnim.isRunning()) {
            bottomAnim.stop();
        }
        if (wasVisible) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {

                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    binding.bottomInfo.setVisibility(View.GONE);
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {

                }
            });
            binding.bottomInfo.startAnimation(animation);
        }
    }

    /**
     * Hides the loading view. The speed monitor is cancelled only when the bottom bar is not
     * showing.
     */
    public final void hideLoading() {
        if (binding.bottomInfo.getVisibility() != View.VISIBLE) {
            AppConfig.getInstance().cancelSpeed();
        }
        if (loadRootV.getVisibility() == View.VISIBLE) {
            loadSpinV.stopAnim();
            loadRootV.setVisibility(View.GONE);
        }
    }

    /**
     * Fills and shows the bottom bar. It does nothing while the channel list is open.
     */
    public void showBottomInfo() {
        if (!listhide) {
            return;
        }
        int kindIndex = LiveHelper.kindIndex;
        String key = LiveHelper.kinds.get(kindIndex).getName();
        final List<Chal> channelList = LiveHelper.channelMap.get(key);
        // The row at chalIndex is used only when the current channel is in the current kind;
        // otherwise currentChal itself is shown.
        Chal channel = !channelList.isEmpty() && channelList.contains(LiveHelper.currentChal) ? channelList.get(LiveHelper.chalIndex) : LiveHelper.currentChal;
        // With no channel at all, the bar is hidden through message 11.
        if (channel == null) {
            Utils.sendMsg(mHandler, 11);
        } else {
            // The slide-in animation starts only when the bar was hidden, so repeated calls just
            // update the text.
            if (binding.bottomInfo.getVisibility() != View.VISIBLE) {
                binding.bottomInfo.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
                binding.bottomInfo.startAnimation(animation);
                bottomAnim.start();
            }

            List<Chal> chals = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
            if (chals != null && !chals.isEmpty()) {
                int indexOf = chals.indexOf(channel);
                // Neighbours wrap around. Example: in a list of 6, channel 0 shows 5 as previous
                // and 1 as next, and channel 5 shows 4 and 0. When the channel is not in the list,
                // chalIndex is used as the centre.
                int prevChalIdx = (indexOf >= 0 ? indexOf : LiveHelper.chalIndex) - 1;
                if (prevChalIdx < 0) {
                    prevChalIdx = chals.size() - 1;
                }
                indexOf = (indexOf >= 0 ? indexOf : LiveHelper.chalIndex) + 1;
                if (indexOf >= chals.size()) {
                    indexOf = 0;
                }
                Chal prevChal = chals.get(prevChalIdx);
                Chal nextChal = chals.get(indexOf);
                binding.prevNumber.setText(String.valueOf(prevChal.getNumber()));
                binding.prevName.setText(prevChal.getShowName());
                binding.curNumber.setText(String.valueOf(channel.getNumber()));
                binding.curName.setText(channel.getShowName());
                binding.nextNumber.setText(String.valueOf(nextChal.getNumber()));
                binding.nextName.setText(nextChal.getShowName());
                // The logo path is appended to the current data host; the default channel icon is
                // used while loading and on error.
                Glide.with(this)
                        .load(HostUtil.Ins().getCurDataHost() + channel.getLogoUrl())
                        .placeholder(R.drawable.icon_live_def_channel)
                        .error(R.drawable.icon_live_def_channel)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.channelLogo);

                // current programme: the first entry that has not ended yet
                EpgRepository repo = EpgRepository.getInstance();
                TextView nowView = binding.nowProgram;
                String foreshow = channel.getForeshow();
                QueryBuilder nowQuery = repo.daoSession.getEpgObjDao().queryBuilder();
                WhereCondition nowCondition = EpgObjDao.Properties.ForeId.eq(foreshow);
                WhereCondition[] nowMore = new WhereCondition[0];
                nowQuery.where(nowCondition, nowMore);
                // Rows are read in the order the query returns them; no sort order is requested.
                List nowList = nowQuery.list();
                String nowTitle = AppMain.res().getString(R.string.live_no_information);
                // Compared in seconds, because end timestamps are stored in epoch seconds.
                long nowSeconds = System.currentTimeMillis() / 1000L;
                for (EpgObj obj : (List<EpgObj>) nowList) {
                    if (nowSeconds < obj.getEndTimestamp()) {
                        nowTitle = obj.getTitle();
                        break;
                    }
                }
                nowView.setText(nowTitle);

                // next programme: the entry after the current one
                TextView nextView = binding.nextProgram;
                String foreshow1 = channel.getForeshow();
                QueryBuilder nextQuery = repo.daoSession.getEpgObjDao().queryBuilder();
                WhereCondition nextCondition = EpgObjDao.Properties.ForeId.eq(foreshow1);
                WhereCondition[] nextMore = new WhereCondition[0];
                nextQuery.where(nextCondition, nextMore);
                List nextList = nextQuery.list();
                String nextTitle = AppMain.res().getString(R.string.live_no_information);
                long nextSeconds = System.currentTimeMillis() / 1000L;
                // Example: end times 10, 20 and 30 with now at 15 show row 1 as current and row 2
                // as next. If the first unfinished row is the last one, or none is unfinished, the
                // no-information text stays.
                int i = 0;
                while (i < nextList.size()) {
                    if (nextSeconds >= ((EpgObj) nextList.get(i)).getEndTimestamp()) {
                        i++;
                        continue;
                    }
                    if (i != nextList.size() - 1) {
                        i++;
                        nextTitle = ((EpgObj) nextList.get(i)).getTitle();
                    }
                    break;
                }
                nextView.setText(nextTitle);
            }
            // The bar hides itself 10 s after each update.
            Utils.sendMsg(mHandler, 11, 10000L);
        }
    }

    /**
     * Updates the replay seek bar and time labels. Progress is a whole percentage; example: 90,000
     * ms of 3,600,000 gives 2.
     */
    public final void updateProgress() {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();

        // ExoPlayer reports an unknown duration as a negative value, so nothing is updated until
        // the duration is known.
        if (duration > 0) {
            int progress = (int) (100L * position / duration);
            binding.seekBar.setProgress(progress);

            String currentTime = formatDuration(position);
            String totalTime = formatDuration(duration);

            binding.currentTimeText.setText(currentTime);
            binding.totalTimeText.setText("/" + totalTime);

            // Posts PageRunnable code 2 on the shared handler one second later.
            mHandler.postDelayed(new PageRunnable(this, 2), 1000L);
        }
    }

    /**
     * Pauses or resumes replay by flipping playWhenReady. The button then shows the action the
     * next press will take.
     */
    public final void togglePlayPause() {
        if (player != null) {
            autoHideHandler.removeCallbacks(autoHideRunnable);

            if (isPlaying) {
                player.setPlayWhenReady(false);
                binding.playPauseButton.setText(getString(R.string.play));
                isPlaying = false;
            } else {
                player.setPlayWhenReady(true);
                binding.playPauseButton.setText(getString(R.string.pause));
                isPlaying = true;
            }

            // Focus stays on the button, and the 5-second auto-hide starts again.
            Utils.changeViewFocus(binding.playPauseButton, true, true);
            autoHideHandler.postDelayed(autoHideRunnable, 5000L);
        }
    }

    /**
     * Shows the replay controls only when they are hidden. The player view is made visible but not
     * focusable, so focus moves into the control bar.
     */
    public final void showControls() {
        autoHideHandler.removeCallbacks(autoHideRunnable);

        if (binding.controlBar.getVisibility() == View.GONE) {
            binding.exoPlayerView.setVisibility(View.VISIBLE);
            Utils.changeViewFocus(binding.exoPlayerView, false, false);
            binding.controlBar.setVisibility(View.VISIBLE);
            binding.controlBar.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Utils.changeViewFocus(binding.controlBar, true, true);
            autoHideHandler.postDelayed(autoHideRunnable, 5000L);
        }
    }

    /**
     * Opens the channel list and starts its 10-second auto-close.
     */
    public final void showChannelList() {
        listWindow.setFocusable(true);
        listWindow.showAtLocation(binding.getRoot(), Gravity.LEFT, 0, 0);
        listhide = false;
        mHandler.removeMessages(3);
        Utils.sendMsg(mHandler, 3, 10000L);
        // Kinds are loaded into the column only the first time; after that the column just scrolls
        // to kindIndex.
        if (kindAdapter.getItemCount() <= 0) {
            kindAdapter.setData(LiveHelper.kinds);
        } else {
            listLayoutBinding.kindList.scrollToPosition(LiveHelper.kindIndex);
        }

        // A kind with no list entry counts as having 0 channels.
        List<Chal> channelList = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
        LiveHelper.kindChalCount = channelList == null ? 0 : channelList.size();
        // chalIndex moves to the playing channel when it is in this kind; when currentChal is set
        // but not found, chalIndex keeps its old value.
        if (LiveHelper.currentChal != null) {
            for (int i = 0; i < LiveHelper.kindChalCount; i++) {
                if (channelList.get(i).equals(LiveHelper.currentChal)) {
                    LiveHelper.chalIndex = i;
                    break;
                }
            }
        } else {
            LiveHelper.chalIndex = 0;
        }

        // The channel column is posted to, so it runs after the new data is laid out.
        chalAdapter.setData(channelList);
        listLayoutBinding.chalList.post(new PageRunnable(this, 0));
    }

    /**
     * Stops and releases the native player, clears the stored video size and gives up audio focus.
     * MediaPlayerService.stopAll runs even when no native player exists.
     */
    public final void releasePlayer() {
        IjkVideoView videoView = binding.videoView;
        IMediaPlayer mediaPlayer = videoView.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            videoView.mediaPlayer.release();
            videoView.mediaPlayer = null;
            MediaPlayerService.clearPlayer();
            videoView.videoWidth = 0;
            videoView.videoHeight = 0;
            AudioManager audio = (AudioManager) videoView.appContext.getSystemService(Context.AUDIO_SERVICE);
            audio.abandonAudioFocus(null);
        }
        MediaPlayerService.stopAll();
    }

    /**
     * Switches to replay of one programme. Any pending live play is removed and the live player
     * released first, so the two players never run at the same time.
     */
    public void startPlayBackVideo(EpgObj obj, float start) {
        Utils.removeMsg(mHandler, 16);
        releasePlayer();
        binding.videoView.setVisibility(View.GONE);
        hideLoading();
        binding.exoPlayerView.setVisibility(View.VISIBLE);
        // The title shows channel, programme and time range; currentChal must be set.
        binding.playbackTitle.setText(LiveHelper.currentChal.getShowName() + " - " + obj.getTitle() + " - ("
                + formatTime4curEpg(obj.getPlayTimestamp(), obj.getEndTimestamp()) + ")");
        Utils.changeViewFocus(binding.controlBar, true, true);
        String.valueOf(obj);
        long playTimestamp = obj.getPlayTimestamp();
        long endTimestamp = obj.getEndTimestamp();

        // With no replay address, a network message is shown and live play starts again.
        if (!TextUtils.isEmpty(clickCurrentUrl)) {
            if (!clickCurrentUrl.startsWith("http")) {
                clickCurrentUrl = String.format("%s%s", HostUtil.Ins().getCurDataHost(), clickCurrentUrl);
            }
            String.format("clickCurrentUrl=%s", clickCurrentUrl);
            Uri uri = Uri.parse(clickCurrentUrl);
            UiHandler uiHandler = mHandler;
            String startTime = String.valueOf(playTimestamp);
            String stopTime = String.valueOf(endTimestamp);
            DataSource.Factory dataSourceFactory = mediaDataSourceFactory;
            DefaultHlsDataSourceFactory sourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
            HlsExtractorFactory factory = HlsExtractorFactory.DEFAULT;
            // The programme's start and end seconds are passed as strings in a TimeRange to the
            // HLS source, together with the load-error policy and the shared handler.
            LoadErrorPolicy policy = new LoadErrorPolicy(13);
            TimeRange range = new TimeRange();
            range.startTime = startTime;
            range.endTime = stopTime;
            HlsMediaSource source = new HlsMediaSource(uri, sourceFactory, factory, policy, 3, uiHandler, null, range);

            // A stored resume point is used once. prepare is then told not to reset the position,
            // so the seek is kept.
            boolean haveResumePosition = resumeWindow != -1;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
                resumeWindow = -1;
                resumePosition = 0L;
            }
            player.prepare(source, !haveResumePosition, false);
            inErrorState = false;
            // Leaving live mode changes how up/down, left/right and ENTER act.
            isLive = false;
            showControls();
            autoHideHandler.removeCallbacks(autoHideRunnable);
        } else {
            showToast(AppMain.res().getString(R.string.live_netbad));
            Utils.sendMsg(mHandler, 16);
        }
    }

    /**
     * Session listener that connects login events to this page; it does nothing once its page is
     * cleared.
     */
    public static final class ActListener extends OnSimpleActListener {

        public LivePage page;

        public ActListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final void onAct(boolean b, String data) {
            if (page == null) {
                return;
            }
            // A true event runs LoginResultConsumer code 1 on the main thread.
            if (b) {
                Observable.just(Boolean.TRUE).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginResultConsumer(this, 1), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
            } else {
                // A false event subscribes to an empty stream, which completes at once, so the
                // completion action finishes the page.
                Observable.empty().subscribeOn(AndroidSchedulers.mainThread()).subscribe(LiveDataLoader.SWITCH_LOADER, LiveDataLoader.TOKEN_LOADER, new Action() {
                    @Override
                    public final void run() {
                        Activity a = ActListener.this.page;
                        if (a != null) {
                            a.finish();
                        }
                    }
                });
            }
        }

        /**
         * Called when data loading ends. listOK is true only when both the kind list and the
         * channel map exist, and message 15 follows 1 s later.
         */
        @Override
        public final void onGetDataOver() {
            LivePage page = this.page;
            if (page == null) {
                return;
            }
            boolean k = LiveHelper.kinds != null && LiveHelper.channelMap != null;
            LivePage.setListOK(page, k);
            if (k) {
                Utils.sendMsg(mHandler, 15, 1000L);
            }
        }

        /**
         * When the token applies and the lists are not loaded yet, the lists are loaded on the IO
         * scheduler, then the play step runs on the computation scheduler, and the result is
         * handled on the main thread by LoginResultConsumer code 0.
         */
        @Override
        public final void onToken() {
            LivePage page = this.page;
            if (page == null) {
                return;
            }
            if (applyUserToken(page) && !LivePage.isListOK(this.page)) {
                LivePage page1 = this.page;
                LiveHelper instance = LiveHelper.InstanceHolder.INSTANCE;
                Context context = page1.getApplicationContext();
                LiveListLoader loader = new LiveListLoader(instance, true, context);
                // The subscription is stored as initDataTask, so execExStop can dispose it.
                LivePage.setInitDataTask(page1, Observable.create(loader)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function() {
                            @Override
                            public final Object apply(Object result) {
                                return Observable.create(LiveDataLoader.PLAY_LOADER).subscribeOn(Schedulers.computation());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginResultConsumer(this, 0)));
            }
        }
    }

    /**
     * Main-thread dispatcher for the page's numbered messages. Its page is cleared on destroy,
     * after which every message is dropped.
     */
    public static final class UiHandler extends Handler {

        public LivePage page;

        public UiHandler(LivePage page) {
            this.page = page;
        }

        @Override
        public final void handleMessage(Message msg) {
            LivePage page = this.page;
            if (page == null) {
                return;
            }
            switch (msg.what) {
                // Message 1: shows the empty-guide view and clears the guide column.
                case 1:
                    LivePage.getListLayoutBinding(page).foldEpgList.setVisibility(View.GONE);
                    LivePage.getListLayoutBinding(page).noEpgView.setVisibility(View.VISIBLE);
                    LivePage.getFoldEpgAdapter(page).setData(null);
                    break;
                // Message 2: searches the typed channel number.
                case 2:
                    page.startNumPlayTask(LivePage.getKeyBuilder(page).toString());
                    break;
                // Message 3: closes the channel list and makes the current kind and channel the
                // saved ones. A pending message 4 is removed first, so a delayed kind load cannot
                // refill the closed list.
                case 3: {
                    Utils.removeMsg(this, 4);
                    LivePage.hideChannelList(page);
                    LiveHelper.kindChalCount = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName()).size();
                    // When the current kind is empty, selection falls back to kind 0. Example:
                    // kind 0 has 20 channels and currentChal is not among them, so chalIndex
                    // becomes 19.
                    if (LiveHelper.kindChalCount == 0) {
                        LiveHelper.kindIndex = 0;
                        List<Chal> channelList = LiveHelper.channelMap.get(LiveHelper.kinds.get(0).getName());
                        LiveHelper.kindChalCount = channelList.size();
                        if (LiveHelper.currentChal != null) {
                            LiveHelper.chalIndex = channelList.indexOf(LiveHelper.currentChal);
                        } else {
                            LiveHelper.chalIndex = 0;
                        }
                        if (LiveHelper.chalIndex < 0) {
                            LiveHelper.chalIndex = LiveHelper.kindChalCount - 1;
                        }
                    }

                    LiveHelper.liveIndex = LiveHelper.chalIndex;
                    LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                    Utils.changeViewFocus(LivePage.getListLayoutBinding(page).kindContainer, false, false);
                    LivePage.getListLayoutBinding(page).kindContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(LivePage.getListLayoutBinding(page).chalContainer, false, false);
                    LivePage.getListLayoutBinding(page).chalContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    // When nothing is playing in live mode, loading and the bottom bar are shown
                    // again.
                    if (!LivePage.isPlaying(page) && page.isLive) {
                        Utils.sendMsg(this, 5);
                        Utils.sendMsg(this, 6);
                    }
                    break;
                }
                // Message 4: loads the saved kind's channels into the channel column; a missing
                // list becomes an empty one.
                case 4: {
                    String key = LiveHelper.kinds.get(LiveHelper.savedKindIndex).getName();
                    List<Chal> channelList = LiveHelper.channelMap.get(key);
                    if (channelList == null) {
                        channelList = new ArrayList<>();
                    }
                    LiveHelper.kindChalCount = channelList.size();
                    LivePage.getChalAdapter(page).setData(channelList);
                    if (LiveHelper.liveIndex < 0) {
                        LiveHelper.liveIndex = 0;
                    }
                    break;
                }
                // Messages 5 and 6 show the loading view and the bottom bar.
                case 5:
                    LivePage.showLoading(page);
                    break;
                case 6:
                    page.showBottomInfo();
                    break;
                // Message 7: closes the menu and resets focus to the main menu section, hiding the
                // favourites section for the next opening.
                case 7:
                    Utils.changeViewFocus(page.menuLayoutBinding.favSection, false, false);
                    page.menuLayoutBinding.favSection.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(page.menuLayoutBinding.menuSection, true, false);
                    page.menuLayoutBinding.menuSection.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    page.menuWindow.dismiss();
                    page.menuLayoutBinding.favSection.setVisibility(View.GONE);
                    break;
                // Message 8: moves to the next data host and plays again.
                case 8:
                    HostUtil.Ins().switchNextDataHost();
                    Utils.sendMsg(this, 16);
                    break;
                case 9:
                    page.showChannelList();
                    break;
                // Message 10: shows the speed reading only while the loading view is visible.
                case 10: {
                    String msgStr = msg.getData().getString("speed");
                    if (LivePage.getLoadRootV(page).getVisibility() == View.VISIBLE) {
                        LivePage.getBinding(page).speedText.setText(msgStr);
                    }
                    break;
                }
                case 11:
                    page.hideBottomInfo();
                    break;
                // Message 12: plays the non-empty address in msg.obj.
                case 12: {
                    String msgStr1 = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgStr1)) {
                        LivePage.playUrl(page, msgStr1);
                    }
                    break;
                }
                // Message 13: fills the guide column from the "load_datas" list and scrolls it. An
                // empty or missing list shows the empty-guide view; a missing bundle does nothing.
                case 13: {
                    Bundle bundle1 = msg.getData();
                    if (bundle1 != null) {
                        ArrayList<SamedayEpgBean> beans = bundle1.getParcelableArrayList("load_datas");
                        if (beans != null && !beans.isEmpty()) {
                            LivePage.getFoldEpgAdapter(page).setData(beans);
                            LivePage.getListLayoutBinding(page).foldEpgList.setVisibility(View.VISIBLE);
                            LivePage.getListLayoutBinding(page).noEpgView.setVisibility(View.GONE);
                            LivePage.getListLayoutBinding(page).foldEpgList.post(new ScrollRunnable(this, 3));
                            break;
                        }
                        Utils.sendMsg(mHandler, 1);
                    }
                    break;
                }
                // Message 14: shows the text stored under the key_live_msg resource string, when
                // it is non-empty.
                case 14: {
                    Bundle bundle = msg.getData();
                    String s = bundle == null ? "" : bundle.getString(page.getString(R.string.key_live_msg));
                    if (!TextUtils.isEmpty(s)) {
                        page.showToast(s);
                    }
                    break;
                }
                // Message 15: runs once the lists are ready. It removes the splash, applies the
                // decoder setting and shows the live view.
                case 15:
                    if (LivePage.isListOK(page)) {
                        LivePage.getBinding(page).splashContainer.setVisibility(View.GONE);
                        LivePage.getBinding(page).splashContainer.removeAllViews();
                        Utils.sendMsg(this, 18);
                        page.changeDec();
                        LivePage.getBinding(page).videoView.setVisibility(View.VISIBLE);
                        Intent intent = page.getIntent();
                        if (intent != null) {
                            // The Intent is cleared after it is read, so a later message 15 does
                            // not apply it again.
                            page.setIntent(null);
                            ArrayList<Chal> datas = intent.getParcelableArrayListExtra("extra.action.op.data");
                            // A channel list in the Intent is handed to playChalList, and no play
                            // message is sent.
                            if (datas != null && !datas.isEmpty()) {
                                page.playChalList(datas);
                                return;
                            }
                            if (intent.hasExtra("selected_channel")) {
                                Chal chal = (Chal) intent.getParcelableExtra("selected_channel");
                                if (chal != null) {
                                    LivePage.setIntentChal(page, chal);
                                }
                            }
                            if (intent.hasExtra("selected_area")) {
                                Kind kind = (Kind) intent.getParcelableExtra("selected_area");
                                if (kind != null) {
                                    LivePage.setIntentArea(page, kind);
                                }
                            }
                        }
                        // The Intent's channel and kind are only stored here; message 16 applies
                        // them.
                        Utils.sendMsg(this, 16);
                    }
                    break;
                // Message 16: plays the current channel live. Fetches are cancelled, replay is
                // stopped and hidden, and the live view is shown.
                case 16: {
                    LiveHelper.InstanceHolder.INSTANCE.cancelTasks();
                    LivePage.setPlaying(page, false);
                    page.isLive = true;
                    LivePage.getBinding(page).exoPlayerView.getPlayer().stop();
                    LivePage.getBinding(page).exoPlayerView.setVisibility(View.GONE);
                    LivePage.getLoadSpinV(page).stopAnim();
                    LivePage.getLoadRootV(page).setVisibility(View.GONE);
                    LivePage.getBinding(page).videoView.setVisibility(View.VISIBLE);
                    List<Chal> channelList = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                    int kindChalCount = channelList.size();
                    LiveHelper.kindChalCount = kindChalCount;
                    // Clamp example: with 8 channels and chalIndex 9, index 7 is played. An empty
                    // kind with no current channel stops here.
                    if (kindChalCount > 0) {
                        if (LiveHelper.chalIndex < 0) {
                            LiveHelper.chalIndex = 0;
                        } else if (LiveHelper.chalIndex >= kindChalCount) {
                            LiveHelper.chalIndex = kindChalCount - 1;
                        }
                        LiveHelper.currentChal = channelList.get(LiveHelper.chalIndex);
                    } else if (LiveHelper.currentChal == null) {
                        return;
                    }
                    // Intent selections win over the clamped choice and are applied once.
                    if (LivePage.getIntentChal(page) != null) {
                        LiveHelper.currentChal = LivePage.getIntentChal(page);
                        LivePage.selectChal(page, LiveHelper.currentChal);
                        LivePage.setIntentChal(page, null);
                    }
                    if (LivePage.getIntentArea(page) != null) {
                        LivePage.selectKind(page, LivePage.getIntentArea(page));
                        LivePage.setIntentArea(page, null);
                    }
                    String.format("HandleSpeechFinalResultTask JUMP_CHAL curChalIndex=%d kindIndex=%d curChal=%s", LiveHelper.chalIndex, LiveHelper.kindIndex, LiveHelper.currentChal);
                    Utils.sendMsg(this, 5);
                    Utils.sendMsg(this, 6);
                    AppAdapter instance = AppAdapter.getInstance();
                    instance.saveStr("PREV-CHAL", instance.getStr("CUR-CHAL"));
                    instance.saveStr("CUR-CHAL", LiveHelper.currentChal.getName());
                    // The previous channel name is saved before CUR-CHAL changes, then the address
                    // is played.
                    LivePage.playUrl(page, LiveHelper.currentChal.getUrl());
                    Chal curChal = LiveHelper.currentChal;
                    if (curChal == null) {
                        break;
                    }
                    // HIS-LIST holds channel names with the newest at the end.
                    ArrayList hisList = (ArrayList) AppAdapter.getInstance().getObj("HIS-LIST");
                    if (hisList == null) {
                        hisList = new ArrayList<>();
                    }
                    // The name is removed first so it appears only once. When 12 or more remain,
                    // the oldest is dropped before adding. Example: 12 names without this one
                    // become 11 and then 12 again.
                    hisList.remove(curChal.getName());
                    // keep only the most recent 12 channels in history
                    if (hisList.size() >= 12) {
                        hisList.remove(0);
                    }
                    hisList.add(curChal.getName());
                    AppAdapter.getInstance().saveObj("HIS-LIST", hisList);
                    // The history kind's list keeps channel objects with the newest first.
                    ArrayList<Chal> histChalList = LiveHelper.channelMap.get(AppMain.ctx().getString(R.string.hist_tv));
                    if (histChalList == null) {
                        histChalList = new ArrayList<>();
                    }
                    histChalList.remove(curChal);
                    histChalList.add(0, curChal);
                    LiveHelper.channelMap.put(AppMain.ctx().getString(R.string.hist_tv), histChalList);
                    break;
                }
                // Message 17 hides the loading view.
                case 17:
                    page.hideLoading();
                    break;
                // Message 19: playback has started. The bottom bar hides after 8 s and the loading
                // view hides at once.
                case 19:
                    LivePage.setPlaying(page, true);
                    Utils.sendMsg(this, 11, 8000L);
                    Utils.sendMsg(this, 17);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Native-player prepared callback; it does nothing after destroy.
     */
    public static final class PreparedListener implements IMediaPlayer.OnPreparedListener {

        public LivePage page;

        public PreparedListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final void onPrepared(IMediaPlayer mp) {
            LivePage page = this.page;
            if (page == null) {
                return;
            }
            LivePage.setPlaying(page, true);
            // Removing the pending messages 16 and 8 stops a scheduled retry from restarting a
            // stream that has started.
            Utils.removeMsg(mHandler, 16);
            Utils.removeMsg(mHandler, 8);
            Utils.sendMsg(mHandler, 19);
        }
    }

    /**
     * Native-player error callback. It moves to the next data host and plays again after 20 s.
     */
    public static final class ErrorListener implements IMediaPlayer.OnErrorListener {

        public LivePage page;

        public ErrorListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final boolean onError(IMediaPlayer mp, int what, int extra) {
            if (page == null) {
                return false;
            }
            HostUtil.Ins().switchNextDataHost();
            Utils.sendMsg(mHandler, 16, 20000L);
            return false;
        }
    }

    /**
     * Native-player info callback.
     */
    public static final class InfoListener implements IMediaPlayer.OnInfoListener {

        public LivePage page;

        public InfoListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LivePage page = this.page;
            if (page == null) {
                return false;
            }
            // Buffering start removes a pending play message; buffering end marks the page as
            // playing.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Utils.removeMsg(mHandler, 16);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LivePage.setPlaying(page, true);
                    break;
            }
            return false;
        }
    }

    /**
     * When a live stream ends, the current channel is played again.
     */
    public static final class CompletionListener implements IMediaPlayer.OnCompletionListener {

        public LivePage page;

        public CompletionListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final void onCompletion(IMediaPlayer mp) {
            if (page != null) {
                Utils.sendMsg(mHandler, 16);
            }
        }
    }

    /**
     * Passes each speed reading to message 10 in a bundle under "speed".
     */
    public static final class SpeedListener implements OnSpeedListener {

        public LivePage page;

        public SpeedListener(LivePage page) {
            this.page = page;
        }

        @Override
        public final void onSpeed(String s) {
            if (page == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("speed", s);
            Utils.sendMsg(mHandler, bundle, 10);
        }
    }

    /**
     * Toggles one channel's favourite state. It is run on the UI thread by startFavTask.
     */
    public static final class FavTask implements Runnable {

        public LivePage page;
        public Chal chal;
        public View view;

        public FavTask(LivePage page, Chal chal, View view) {
            this.page = page;
            this.chal = chal;
            this.view = view;
        }

        /**
         * Drops the page and view references; run in finally after every attempt.
         */
        public final void release() {
            this.page = null;
            this.view = null;
        }

        @Override
        public final void run() {
            try {
                // FAV-LIST stores channel names; a missing list starts empty.
                List favList = (List) AppAdapter.getInstance().getObj("FAV-LIST");
                if (favList == null) {
                    favList = new ArrayList<>();
                }
                Kind favKind = new Kind();
                favKind.setName(AppMain.res().getString(R.string.sc_tv));
                // The favourites kind is found by its name. If it is missing, kinds.get(-1) throws
                // and the catch block prints it before anything is saved.
                int favKindIndex = LiveHelper.kinds.indexOf(favKind);
                List<Chal> favChalList = LiveHelper.channelMap.get(LiveHelper.kinds.get(favKindIndex).getName());
                String curChalName = chal.getName();
                // A name not yet in the list becomes a favourite. It is added to the name list and
                // to the front of the favourites kind; otherwise it is removed from both.
                boolean favStatus = favList.indexOf(curChalName) < 0;
                chal.setIsFav(favStatus);
                if (favStatus) {
                    favList.add(curChalName);
                    favChalList.add(0, chal);
                } else {
                    favList.remove(curChalName);
                    favChalList.remove(chal);
                }

                Bundle favBundle = new Bundle();
                favBundle.putString(page.getString(R.string.key_live_msg),
                        chal.getShowName() + page.getString(favStatus ? R.string.live_fav_add : R.string.live_fav_del));
                // The result message goes through message 14 to show a toast.
                Utils.sendMsg(page.getMhandle(), favBundle, 14);
                AppAdapter.getInstance().saveObj("FAV-LIST", favList);
                int favSize = favChalList.size();
                // When the favourites kind is the saved kind, the channel count follows the new
                // size.
                if (LiveHelper.savedKindIndex == favKindIndex) {
                    LiveHelper.kindChalCount = favSize;
                    // Example: 3 favourites with liveIndex 5 gives 2. Any other case, including
                    // liveIndex 1, resets it to 0.
                    if (LiveHelper.liveIndex >= favSize && favSize != 0) {
                        LiveHelper.liveIndex = favSize - 1;
                    } else {
                        LiveHelper.liveIndex = 0;
                    }
                    // An open list is refreshed by a LoadTask posted to the channel column.
                    if (!LivePage.isListHide(page)) {
                        LinearLayout kindContainer = LivePage.getListLayoutBinding(page).kindContainer;
                        RecyclerView kindList = LivePage.getListLayoutBinding(page).kindList;
                        View chalContainer = LivePage.getListLayoutBinding(page).chalContainer;
                        ChalAdapter chalAdapter = LivePage.getChalAdapter(page);
                        KindAdapter kindAdapter = LivePage.getKindAdapter(page);
                        chalContainer.post(new LoadTask(chalContainer, chalAdapter, kindContainer, kindAdapter, kindList, 2));
                    }
                } else {
                    // For other kinds, only the favourite mark on the pressed row changes.
                    View itemView = this.view;
                    if (itemView instanceof ViewGroup) {
                        View childAt = (ViewGroup) ((ViewGroup) itemView).getChildAt(0);
                        if (childAt != null) {
                            View favTag = childAt.findViewById(R.id.live_imgFavTag);
                            if (favTag != null) {
                                int visibility = chal.getIsFav() ? View.VISIBLE : View.GONE;
                                // The task runs on the UI thread, so this applies at once.
                                page.runOnUiThread(new DeferredViewTask(favTag, visibility, 0));
                            }
                        }
                    }
                }

                // An open menu has its favourites section refreshed.
                if (page.menuWindow.isShowing()) {
                    LivePage owner = page;
                    LiveMenuLayoutBinding menuBinding = owner.menuLayoutBinding;
                    LinearLayout menuSection = menuBinding.menuSection;
                    TextView favView = menuBinding.favView;
                    LinearLayout favSection = menuBinding.favSection;
                    FavAdapter favAdapter = LivePage.getFavAdapter(owner);
                    page.runOnUiThread(new ChalRowUpdater(favSection, favKindIndex, favAdapter, menuSection, favView));
                }
            } catch (Exception exception) {
                // Errors are only printed; the stored list stays as it was before the failing
                // step.
                exception.printStackTrace();
            } finally {
                release();
            }
        }
    }

    /**
     * ExoPlayer listener for replay; it is an inner class, so it uses the page's fields directly.
     */
    public final class PlayerEventListener extends Player.DefaultEventListener {

        PlayerEventListener() {
        }

        /**
         * Resume points are stored only after an error, so a retry can continue from there.
         */
        @Override
        public final void onPositionDiscontinuity(int reason) {
            if (inErrorState) {
                saveResumeState(LivePage.this);
            }
        }

        /**
         * Track groups are compared by reference, so the check runs once for each new set.
         */
        @Override
        public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Track type 2 is ExoPlayer's video type; a support level of 1 shows the
                    // unsupported-video message.
                    if (mappedTrackInfo.getTrackTypeRendererSupport(2) == 1) {
                        showToast(AppMain.res().getString(R.string.live_error_unsupported_video));
                    }
                    mappedTrackInfo.getTrackTypeRendererSupport(1);
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        /**
         * Uses ExoPlayer's state values: 3 is ready, 2 buffering, 1 idle and 4 ended.
         */
        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int state) {
            // When ready, loading hides, progress updates start and the controls hide after 5 s.
            if (state == 3) {
                loadSpinV.stopAnim();
                loadRootV.setVisibility(View.GONE);
                updateProgress();
                autoHideHandler.postDelayed(autoHideRunnable, 5000L);
                player.getDuration();
            } else if (state == 2) {
                // While buffering, the old speed text is cleared and the loading view is shown.
                binding.speedText.setText("");
                loadRootV.setVisibility(View.VISIBLE);
                loadSpinV.startAnim();
            } else if (state == 1) {
                // When idle, the loading view is hidden.
                loadSpinV.stopAnim();
                loadRootV.setVisibility(View.GONE);
            } else if (state == 4) {
                // When a replay ends, the page returns to live play.
                Utils.sendMsg(mHandler, 16);
            }
        }

        /**
         * A replay error hides the replay view and shows a network message; the flag then lets a
         * later position jump store a resume point.
         */
        @Override
        public final void onPlayerError(ExoPlaybackException e) {
            inErrorState = true;
            binding.exoPlayerView.setVisibility(View.GONE);
            showToast(AppMain.res().getString(R.string.live_netbad));
            MLog.e(TAG, "===PlayerEventListener ExoPlaybackException===" + e.getMessage());
        }
    }

    /**
     * Static accessors give the nested static classes and the listener classes in other packages
     * access to the page's private fields.
     */
    public static Kind getIntentArea(LivePage sa) {
        return sa.intentArea;
    }

    public static Kind setIntentArea(LivePage sa, Kind v) {
        return sa.intentArea = v;
    }

    public static boolean isPlaying(LivePage sa) {
        return sa.isPlaying;
    }

    public static boolean setPlaying(LivePage sa, boolean v) {
        return sa.isPlaying = v;
    }

    public static LVCircularRing getLoadSpinV(LivePage sa) {
        return sa.loadSpinV;
    }

    public static StringBuilder getKeyBuilder(LivePage sa) {
        return sa.keyBuilder;
    }

    public static ChalAdapter getChalAdapter(LivePage sa) {
        return sa.chalAdapter;
    }

    public static FoldEpgAdapter getFoldEpgAdapter(LivePage sa) {
        return sa.foldEpgAdapter;
    }

    public static boolean isListHide(LivePage p) {
        return p.listhide;
    }

    public static KindAdapter getKindAdapter(LivePage p) {
        return p.kindAdapter;
    }

    public static FavAdapter getFavAdapter(LivePage sa) {
        return sa.favAdapter;
    }

    public static LiveListLayoutBinding getListLayoutBinding(LivePage sa) {
        return sa.listLayoutBinding;
    }

    public static LinearLayout getLoadRootV(LivePage sa) {
        return sa.loadRootV;
    }

    public static boolean isInErrorState(LivePage sa) {
        return sa.inErrorState;
    }

    /**
     * Only sets the flag; startPlayBackVideo is what clears it.
     */
    public static void setInErrorState(LivePage sa) {
        sa.inErrorState = true;
    }

    public static TrackGroupArray getLastSeenTrackGroupArray(LivePage sa) {
        return sa.lastSeenTrackGroupArray;
    }

    public static TrackGroupArray setLastSeenTrackGroupArray(LivePage sa, TrackGroupArray v) {
        return sa.lastSeenTrackGroupArray = v;
    }

    public static DefaultTrackSelector getTrackSelector(LivePage page) {
        return page.trackSelector;
    }

    public static Runnable getAutoHideRunnable(LivePage page) {
        return page.autoHideRunnable;
    }

    public static Handler getAutoHideHandler(LivePage page) {
        return page.autoHideHandler;
    }

    public static SimpleExoPlayer getPlayer(LivePage page) {
        return page.player;
    }

    /**
     * Stores the list-loading subscription so that execExStop can dispose it.
     */
    public static Disposable setInitDataTask(LivePage page, Disposable s) {
        return page.initDataTask = s;
    }

    public static AnimationDrawable getLoadAnimDrawable(LivePage page) {
        return page.loadAnimDrawable;
    }

    public static ImageView getLoadAnimV(LivePage page) {
        return page.loadAnimV;
    }

    public static int getUserDays(LivePage page) {
        return page.userDays;
    }

    public static int setUserDays(LivePage page, int i) {
        return page.userDays = i;
    }

    public static boolean isListOK(LivePage page) {
        return page.listOK;
    }

    public static boolean setListOK(LivePage page, boolean v) {
        return page.listOK = v;
    }

    public static Chal getIntentChal(LivePage page) {
        return page.intentChal;
    }

    public static Chal setIntentChal(LivePage page, Chal c) {
        return page.intentChal = c;
    }

    /**
     * Focuses the channel row at chalIndex.
     */
    public static void scrollChalToSelected(LivePage page) {
        page.chalAdapter.focusPosition(LiveHelper.chalIndex);
    }

    public static void resetChalScroll(LivePage page) {
        page.chalAdapter.focusPosition(0);
    }

    /**
     * Makes the guide list focusable and focuses it.
     */
    public static void focusFoldEpgList(LivePage page) {
        LiveHelper.setFocusable(page.listLayoutBinding.foldEpgList, true, true);
    }

    public static void scrollChalToFirst(LivePage page) {
        page.chalAdapter.focusPosition(0);
    }

    public static PlayerBinding getBinding(LivePage page) {
        return page.binding;
    }
}
