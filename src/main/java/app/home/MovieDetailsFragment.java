/*
 * Drives a TV detail page: info, credits, a paged episode list, an embedded ijk video view and a
 * recommendation row. onCreate builds presenters, listeners and PlayerHandler; onCreateView
 * inflates and wires views once; onStart and onResume load history, detail and the play URL.
 * Episode switches and retries go through loadPlayUrlDelayed, which saves old progress, swaps
 * playUrl, starts playback and arms a 20 s retry that onPrepared or buffering end cancel. Nested
 * listeners share fields such as prepared, duration and playUrl and post numbered PlayerHandler
 * messages; release nulls the fragment link of player, handler, seek and settings listeners so
 * late callbacks return early.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import vod.util.ContextWrapperUtil;
import vod.util.FragmentRouter;
import vod.util.MovieScanConfig;
import vod.util.VodPrefs;
import startup.AppConfig;
import vod.userdata.FavoriteMovieSubscriber;
import vod.userdata.MovieTagHelper;
import focus.EdgeKeyHelper;
import app.home.presenter.EpisodeAdapter;
import app.home.presenter.FocusChangeListener;
import app.home.presenter.MovieAdapter;
import app.home.presenter.PagingPresenter;
import app.home.presenter.SpeedGridPresenter;
import app.live.listeners.LiveDataLoader;
import mediasource.SubtitleSource;
import app.live.ui.MultiActionClick;
import subtitles.SubtitlesPrefs;
import app.subtitles.SubtitleLoadTask;
import tasks.UiTask;
import util.CacheFileUtils;
import image.ImageLoader;
import player.PlayerUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.datas.DetailsRvItem;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.models.vod.views.FlowLayout;
import com.models.vod.views.medias.IjkVideoView;
import com.models.vod.views.medias.MediaPlayerService;
import com.models.vod.views.medias.RenderView;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.views.MSeekBar;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;
import com.widget.subtitle.widget.SimpleSubtitleView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 电影详情页
 */
public final class MovieDetailsFragment extends BaseFragment {
    public static final int FLAG_NONE = 0;
    //view start...
    public IjkVideoView videoView;//播放器
    public ImageView background; //背景图
    public LinearLayout loadRoot;//加载动画
    public LVCircularRing spinner;
    public TextView speedText;//缓冲速度
    public RelativeLayout infoRoot;//顶部信息
    public TextView videoName;//视频名字
    public TextView scoreText;//分数
    public TextView typeText;//类型
    public TextView introText;//简介
    public TextView audioTagText;//音频标签
    public TextView subtitleTagText;//字幕标签
    public TextView dolbyTagText;//电影的杜比视界tag
    public TextView resolutionText;//电影的分辨率tag
    public LinearLayout fullButton;//需要获取焦点的功能按钮
    public LinearLayout collectButton;//需要获取焦点的功能按钮
    public ImageView collectImg;//点击收藏的图片
    public LinearLayout backButton;//需要获取焦点的功能按钮
    public HorizontalGridView pagingGrid;//分页列表
    public VerticalGridView channelGrid;//剧集列表
    public RelativeLayout settingRoot;//设置列表
    public TextView optionNameText;//设置列表 标题
    public LinearLayout optionPanel;//主要设置选项面板
    public RelativeLayout speedRow;//播放速度设置项
    public RelativeLayout decodeRow;//解码设置项
    public RelativeLayout aspectRatioItem;//画面比例设置项
    public RelativeLayout subtitleRow;//字幕设置项
    public RelativeLayout audioItem;//音轨设置
    public VerticalGridView speedGrid;//播放速度列表
    public VerticalGridView decodeGrid;//解码列表
    public VerticalGridView aspectGrid;//画面比例列表
    public VerticalGridView audioGrid;//音轨列表
    public VerticalGridView subtitleGrid;//字幕列表
    public RelativeLayout controlRoot;//播放控制列表
    public TextView nameText;//影片名字
    public MSeekBar seekBar;//播放进度条
    public TextView previousButton;//控制按钮--上一集
    public TextView pauseButton;//控制按钮--暂停
    public TextView nextButton;//控制按钮--下一集
    public TextView settingText;//控制按钮--设置底部
    public TextView currentTimeText;//当前时间
    public TextView totalTimeText;//总时长
    public SimpleSubtitleView subtitleView;//字幕显示SimpleSubtitleView
    //推荐
    public LinearLayout recommendRoot;//推荐根布局
    public HorizontalGridView recommendGrid;//推荐grid
    //导演和演员名字
    public FlowLayout directorActorFlow;
    public ScrollView scrollView;
    /**
     * Episode play sources for the whole title; PlayerHandler message 1 and PagingListener copy
     * one page of pageSizeOf(movie) entries from it into episodeItems, and refreshEpisodes ignores
     * a play position outside its size.
     */
    public List<VODPlayUrl> playUrls = new ArrayList<>();//播放源
    /**
     * Page whose slice of playUrls episodeItems currently holds; both page-copy paths skip the
     * copy when the requested page equals this value, so its starting 0 means page 0 counts as
     * already loaded.
     */
    public int episodePage = 0;
    //view end...

    public boolean prepared;//播放器准备好了
    /**
     * Set by PlayerHandler message 0 and cleared only in onStart; while it is true
     * scheduleInfoHide queues no further hide.
     */
    public boolean controlsHidden;//信息已隐藏
    /**
     * Lets bindMovieInfo run its body once; it takes bindMovieDetail's result, so an empty title
     * leaves it false for a later try, and picking a recommendation resets it.
     */
    public boolean infoBound;//是否有绑定视频信息
    /**
     * Set from the token state each time a play URL arrives; while true the player is not started,
     * and onToken reloads the URL once the token is valid again, clearing it.
     */
    public boolean needLogin;//token过期，刷新后重新加载播放地址
    /**
     * True when the incoming play URL has saved progress above 0; message 3 shows the resume toast
     * if the player is prepared and then clears it either way.
     */
    public boolean seekOnStart;//从上一次的播放进度开始播放
    /**
     * Copy of pageVisible taken in onStart; onToken reloads the play URL once while it is set and
     * detail is loaded, then clears it.
     */
    public boolean wasVisible;//页面可见
    public boolean collected;//是否收藏
    /**
     * Time of the back press on the video that showed the exit tip; another back within 2000 ms is
     * passed on instead of consumed.
     */
    public long lastBackTime;//按返回键第一次退出

    public VODDetail detail;//影片详情
    public VODPlayUrl playUrl;//影片播放源

    /**
     * Scan settings built in onCreate and handed to every scanVODTagDetail call in loadDetail.
     */
    public MovieScanConfig scanConfig;

    public VodPrefs playerSettings;

    public PagingPresenter pagingHelper;
    public MovieAdapter movieItemPresenter;
    public EpisodeAdapter episodeAdapter;
    public ItemBridgeAdapter episodeRecyclerAdapter;

    public ArrayObjectAdapter episodeItems;
    public ArrayObjectAdapter recommendItems;

    public ChannelItemListener episodeListener;//剧集列表

    /**
     * Given the first press at an edge of the paging or episode list; leave stops and resets it.
     */
    public EdgeKeyHelper focusTracker;
    /**
     * Favourite outcome written by the collect button's mapper under KEY_FAV_ADD_DEL and
     * KEY_FAV_MOVIE.
     */
    public final Bundle resultArgs = new Bundle();

    /**
     * Stream length in ms, cached by onPlayingChanged(true) and zeroed by onPlayingChanged(false);
     * it divides every seek-bar conversion, and at 0 savePlayProgress returns early.
     */
    public long duration;

    public IjkPreparedListener preparedListener;
    public IjkInfoListener infoListener;
    public IjkErrorListener errorListener;
    public IjkCompletionListener completionListener;
    public ButtonListener clickListener;
    public PlayerHandler playerHandler;
    public PlayerKeyListener keyListener;
    /**
     * Observer of the recommendation pipeline (DetailFlow modes 8 and 9), kept as a LambdaObserver
     * so loadRecommendations and release can dispose it.
     */
    public LambdaObserver detailSubscription;
    /**
     * Run of DetailFlow modes 5 and 6 started by onPlayingChanged(true) or refreshSelectors; each
     * start disposes the previous run.
     */
    public Disposable scanSubscription;
    /** Set to skip the history and favourite state query of the next detail refresh. */
    public boolean skipStateQuery;
    /**
     * Detail scan from loadDetail; replaced on each call and disposed in leave.
     */
    public Disposable tagSubscription;
    /**
     * History query from loadHistory (DetailFlow modes 0, 1 and 2), replaced on each call.
     */
    public Disposable historySubscription;
    /**
     * Pending play-URL load, including an armed 20 s retry; cancelPlayUrlLoad disposes it, which
     * is how onPrepared and buffering end call off the retry.
     */
    public Disposable playUrlSubscription;
    /**
     * Speed scan that runs while the loading spinner shows; showLoading starts it only when none
     * is live and hideLoading disposes it.
     */
    public Disposable loadSubscription;
    /**
     * Subtitle download from loadSubtitle; each new call and leave dispose the previous one.
     */
    public Disposable subtitleSubscription;

    /**
     * Shared with PlayerHandler and IjkInfoListener, which read and reset its userSeeking flag.
     */
    public SeekListener seekListener;
    /**
     * The five settings presenters share one class; onCreate gives each its own listener, and each
     * has its own adapter, item list, grid and selected index below.
     */
    public SpeedGridPresenter speedSelector;
    public SpeedGridPresenter decodeSelector;
    public SpeedGridPresenter aspectSelector;
    public SpeedGridPresenter subtitleSelector;
    public SpeedGridPresenter audioSelector;
    public ArrayObjectAdapter speedItems;
    public ArrayObjectAdapter decodeItems;
    public ArrayObjectAdapter aspectItems;
    public ArrayObjectAdapter audioItems;
    public ArrayObjectAdapter subtitleItems;
    public ItemBridgeAdapter speedAdapter;
    public ItemBridgeAdapter decodeAdapter;
    public ItemBridgeAdapter aspectAdapter;
    public ItemBridgeAdapter audioAdapter;
    public ItemBridgeAdapter subtitleAdapter;

    public SpeedListener speedListener;
    public DecodeListener decodeListener;
    public AspectListener aspectListener;
    public AudioTrackListener audioListener;
    public SubtitleListener subtitleListener;
    /**
     * Selected row in each settings list; the click listeners set the old row's status to 2 and
     * the new one's to 0 and repaint only those two rows.
     */
    public int speedIndex;
    public int decodeIndex;
    public int audioIndex;
    public int subtitleIndex;
    public int aspectIndex;

    /**
     * Title being shown; getPlayPos() on it is the 0-based episode index read by paging, history
     * and next/previous, and choosing a recommendation replaces the object.
     */
    public VodMovie movie;//播放的剧集

    /**
     * Takes the title up front; loadDetail, run from onResume, passes it straight to the detail
     * scan.
     */
    public MovieDetailsFragment(VodMovie movie) {
        super();
        this.movie = movie;
    }

    /**
     * 每页剧集数
     */
    private static int pageSizeOf(VodMovie movie) {
        // Type ids 4 to 7 page 10 episodes at a time and the rest 20; e.g. play position 23 sits
        // on page 2 at offset 3 with 10 per page, or page 1 at offset 3 with 20.
        return (movie.getTypeId().equals("4") || movie.getTypeId().equals("5") ||
                movie.getTypeId().equals("6") || movie.getTypeId().equals("7")) ? 10 : 20;
    }

    /**
     * Key handlers call this on every press so the top info hides 5000 ms after activity; once
     * message 0 has set controlsHidden nothing is queued until onStart clears it.
     */
    public static void scheduleInfoHide(MovieDetailsFragment fragment) {
        if (!fragment.controlsHidden) {
            Utils.sendMsg(fragment.playerHandler, 0, 5000L);
        }
    }

    /**
     * With startPlay true it reads position and length from the player; with false both are 0. It
     * then hides subtitles, writes the total as a slash plus formatDuration of whole seconds
     * (5400000 ms gives formatDuration(5400)), clears userSeeking, moves the bar and sets the play
     * button.
     */
    public static void applyPlayState(MovieDetailsFragment fragment, boolean startPlay) {
        int currentPosition;
        int totalDuration;
        if (startPlay) {
            currentPosition = fragment.videoView.getCurrentPosition();
            totalDuration = fragment.videoView.getDuration();
        } else {
            currentPosition = 0;
            totalDuration = 0;
        }
        //字幕
        fragment.subtitleView.setVisibility(View.GONE);
        fragment.totalTimeText.setText(new StringBuilder("/").append(ContextWrapperUtil.formatDuration(totalDuration / 1000)).toString());
        fragment.seekListener.userSeeking = false;
        // updateSeekBar divides by the cached duration rather than totalDuration; with that and
        // the position both 0 the float result is NaN, which casts to progress 0.
        fragment.updateSeekBar(currentPosition);
        fragment.updatePlayButton(startPlay);
    }

    public static void onPlayingChanged(MovieDetailsFragment fragment, boolean playing) {
        // Called with true from onPrepared and false from loadPlayUrlDelayed; true caches the
        // length and stores it on playUrl as its total, so playUrl must be set, while false zeroes
        // duration so progress saves stop.
        fragment.prepared = playing;
        if (playing) {
            long total = fragment.duration = fragment.videoView.getDuration();
            // The int cast holds lengths up to about 24.8 days in ms.
            fragment.playUrl.setPlayTotalProgress((int) total);
            // Disposes any earlier run before starting DetailFlow mode 5 on a computation thread
            // with mode 6 receiving on the main thread, the same pipeline refreshSelectors starts.
            Disposable subscription = fragment.scanSubscription;
            if (subscription != null) {
                subscription.dispose();
                fragment.scanSubscription = null;
            }
            DetailFlow task = new DetailFlow(fragment, 5);
            fragment.scanSubscription = Observable.create(task).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailFlow(fragment, 6));
        } else {
            fragment.duration = 0L;
        }
    }

    /** Rebuilds the speed, decoder, aspect-ratio, subtitle and audio lists of the settings panel. */
    public final void refreshSelectors() {
        // Disposing first keeps at most one run of the DetailFlow 5/6 pipeline, which
        // onPlayingChanged(true) also restarts.
        if (scanSubscription != null) {
            scanSubscription.dispose();
            scanSubscription = null;
        }
        scanSubscription = Observable.create(new DetailFlow(this, 5)).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DetailFlow(this, 6));
    }

    public static void showLoading(MovieDetailsFragment fragment) {
        // Repeat calls during buffering add nothing: the spinner starts only if hidden and a new
        // speed scan only if none is live; scan values go to DetailFlow mode 7 on the main thread
        // and errors to LiveDataLoader.COUNT_HANDLER.
        if (fragment.loadRoot.getVisibility() != View.VISIBLE) {
            fragment.loadRoot.setVisibility(View.VISIBLE);
            fragment.spinner.startAnim();
        }
        Disposable subscription = fragment.loadSubscription;
        if (subscription == null || subscription.isDisposed()) {
            fragment.loadSubscription = MovieTagHelper.getInstance().scanMediaStreamSpeed().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailFlow(fragment, 7), LiveDataLoader.COUNT_HANDLER);
        }
    }

    public static void hideLoading(MovieDetailsFragment fragment) {
        // Mirror of showLoading: stops the spinner if it shows and disposes the speed scan so it
        // stops reporting.
        if (fragment.loadRoot.getVisibility() == View.VISIBLE) {
            fragment.spinner.stopAnim();
            fragment.loadRoot.setVisibility(View.GONE);
        }
        Disposable subscription = fragment.loadSubscription;
        if (subscription != null) {
            subscription.dispose();
            fragment.loadSubscription = null;
        }
    }

    public static boolean isLastEpisode(MovieDetailsFragment fragment) {
        // Play position is 0-based, so with 12 play URLs the last episode is position 11 and 12 ==
        // 11 + 1 holds; false while detail or movie is null.
        VODDetail detail = fragment.detail;
        return detail != null && fragment.movie != null && detail.getPlayUrlNum() == fragment.movie.getPlayPos() + 1;
    }

    /**
     * 播放Video的实例化
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only builds objects; views do not exist yet, so onCreateView later attaches these
        // listeners and adapters and depends on this having run.
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        //初始化IjkVideoManager
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        playerSettings = new VodPrefs(context);
        focusTracker = new EdgeKeyHelper(12);
        //扫描配置
        scanConfig = new MovieScanConfig();
        scanConfig.uiPage = "MovieDetailsPage";
        scanConfig.method = "1-1-33";//电影详情页面代码
        scanConfig.statusFlag = true;
        scanConfig.statusFlag = true;
        //分页和播放地址列表
        pagingHelper = new PagingPresenter(context);
        episodeAdapter = new EpisodeAdapter(context);
        movieItemPresenter = new MovieAdapter(context);

        //播放器监听
        preparedListener = new IjkPreparedListener(this);
        infoListener = new IjkInfoListener(this);
        errorListener = new IjkErrorListener(this);
        completionListener = new IjkCompletionListener(this);
        //播放视频按键
        clickListener = new ButtonListener(this);
        //播放器遥控器
        keyListener = new PlayerKeyListener(this);
        //信息隐藏
        playerHandler = new PlayerHandler(this);
        // Paging and episode clicks reach the fragment only through these two listeners added to
        // their presenters.
        PagingListener pagingListener = new PagingListener(this);
        episodeListener = new ChannelItemListener(this);
        pagingHelper.addListener(pagingListener);
        episodeAdapter.addListener(episodeListener);

        //播放进度
        seekListener = new SeekListener(this);
        //播放速度
        speedSelector = new SpeedGridPresenter(context);
        //解码
        decodeSelector = new SpeedGridPresenter(context);
        //比例
        aspectSelector = new SpeedGridPresenter(context);
        //字幕
        subtitleSelector = new SpeedGridPresenter(context);
        //音轨
        audioSelector = new SpeedGridPresenter(context);

        //播放速度
        speedAdapter = new ItemBridgeAdapter();
        //解码
        decodeAdapter = new ItemBridgeAdapter();
        //比例
        aspectAdapter = new ItemBridgeAdapter();
        subtitleAdapter = new ItemBridgeAdapter();
        //音轨
        audioAdapter = new ItemBridgeAdapter();
        //播放速度
        speedListener = new SpeedListener(this);
        // Each selector gets a listener that changes the player when a row is clicked: speed,
        // decoder, aspect ratio, audio track and subtitle.
        speedSelector.addListener(speedListener);
        //解码
        decodeListener = new DecodeListener(this);
        decodeSelector.addListener(decodeListener);
        //比例
        aspectListener = new AspectListener(this);
        aspectSelector.addListener(aspectListener);
        //音轨
        audioListener = new AudioTrackListener(this);
        audioSelector.addListener(audioListener);
        //字幕
        subtitleListener = new SubtitleListener(this);
        subtitleSelector.addListener(subtitleListener);
    }

    /**
     * 电影(普通剧集)
     */
    public final void bindMovieInfo(VodMovie movie) {
        // Runs once per title until infoBound is reset; bindMovieDetail fills name, score and
        // credits, and its result decides whether later calls skip.
        if (infoBound) {
            return;
        }
        infoBound = bindMovieDetail();
        refreshBackground(false);
        // Draws the favourite icon from the current collected flag; ButtonListener redraws it on
        // each toggle.
        collectImg.setImageResource(collected ? R.drawable.id_collect : R.drawable.lean_vod_play_collect_src);
        //年份 地区 语言 类型(如 动作/恐怖/剧情)
        StringBuilder builder = new StringBuilder();
        // Builds e.g. "2020 US English Action/Drama" from year, area, language and class, skipping
        // empty parts and turning class commas into slashes.
        builder.append(movie.getYear()).append(" ");
        String area = movie.getArea();
        if (!TextUtils.isEmpty(area)) {
            builder.append(area).append(" ");
        }
        String lang = movie.getLang();
        if (!TextUtils.isEmpty(lang)) {
            builder.append(lang).append(" ");
        }
        String vClass = movie.getVClass();
        if (!TextUtils.isEmpty(vClass)) {
            builder.append(vClass.replace(",", "/"));
        }
        typeText.setText(builder);
        if (movie.haveAudio()) {
            audioTagText.setVisibility(View.VISIBLE);
        }
        if (movie.haveSubtitle()) {
            subtitleTagText.setVisibility(View.VISIBLE);
        }
        if (movie.haveDolby()) {
            dolbyTagText.setVisibility(View.VISIBLE);
        }

        String resolution = movie.resolution();
        // A resolution of "-1" leaves the tag in its layout state; any other value is shown as
        // text.
        if (!resolution.equals("-1")) {
            resolutionText.setVisibility(View.VISIBLE);
            resolutionText.setText(resolution);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only on the first call; rootView is kept, so later calls
        // reuse the same views and only the code after this block runs again.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.movie_details_page_layout, container, false);
            videoView = rootView.findViewById(R.id.vod_ijkPlayView);
            background = rootView.findViewById(R.id.backGround_img);
            loadRoot = rootView.findViewById(R.id.load_root);
            spinner = rootView.findViewById(R.id.spin);
            speedText = rootView.findViewById(R.id.tv_speed);
            infoRoot = rootView.findViewById(R.id.info_root);
            videoName = rootView.findViewById(R.id.video_name);
            scoreText = rootView.findViewById(R.id.video_score);
            typeText = rootView.findViewById(R.id.video_type);
            directorActorFlow = rootView.findViewById(R.id.video_director_actor);
            introText = rootView.findViewById(R.id.video_introduction);
            audioTagText = rootView.findViewById(R.id.audio_tag);
            subtitleTagText = rootView.findViewById(R.id.subtitle_tag);
            dolbyTagText = rootView.findViewById(R.id.dolby_tag);
            resolutionText = rootView.findViewById(R.id.resolution_tag);
            fullButton = rootView.findViewById(R.id.full);
            collectButton = rootView.findViewById(R.id.collect);
            collectImg = rootView.findViewById(R.id.collect_img);
            backButton = rootView.findViewById(R.id.back);
            pagingGrid = rootView.findViewById(R.id.paging);
            channelGrid = rootView.findViewById(R.id.channel);
            settingRoot = rootView.findViewById(R.id.set);
            optionNameText = rootView.findViewById(R.id.option_name);
            optionPanel = rootView.findViewById(R.id.option);
            speedRow = rootView.findViewById(R.id.speed);
            decodeRow = rootView.findViewById(R.id.decode);
            aspectRatioItem = (RelativeLayout) rootView.findViewById(R.id.movie_details_page_aspect_ratio_v);
            subtitleRow = rootView.findViewById(R.id.subtitle);
            audioItem = rootView.findViewById(R.id.audio);
            speedGrid = rootView.findViewById(R.id.speed_grid);
            decodeGrid = rootView.findViewById(R.id.decode_grid);
            aspectGrid = (VerticalGridView) rootView.findViewById(R.id.movie_details_page_aspect_ratio_grid_v);
            subtitleGrid = rootView.findViewById(R.id.subtitle_grid);
            audioGrid = rootView.findViewById(R.id.audio_grid);
            controlRoot = rootView.findViewById(R.id.control);
            nameText = rootView.findViewById(R.id.name);
            seekBar = rootView.findViewById(R.id.seek_bar);
            previousButton = rootView.findViewById(R.id.previous);
            pauseButton = rootView.findViewById(R.id.pause);
            nextButton = rootView.findViewById(R.id.next);
            settingText = rootView.findViewById(R.id.setting);
            currentTimeText = rootView.findViewById(R.id.current_time);
            totalTimeText = rootView.findViewById(R.id.total_time);
            subtitleView = rootView.findViewById(R.id.subtitle_view);
            //推荐
            recommendGrid = rootView.findViewById(R.id.recommendationRv);
            scrollView = rootView.findViewById(R.id.scroll);
            recommendRoot = rootView.findViewById(R.id.recommendationV);
            Resources resources = getResources();
            //字幕的备用背景
            Drawable drawable = new ColorDrawable(Color.parseColor("#90000000"));
            subtitleView.setBackupBackground(drawable);

            //样式
            seekBar.setOnSeekBarChangeListener(seekListener);
            // Media rewind and fast-forward keys are registered as extra left and right keys on
            // the bar, which also gets the key listener below.
            seekBar.addExLeftKey(KeyEvent.KEYCODE_MEDIA_REWIND);
            seekBar.addExRightKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
            channelGrid.setHorizontalSpacing(resources.getInteger(R.integer.movie_details_page_channel_horizontal_space));
            pagingGrid.setHorizontalSpacing(resources.getInteger(R.integer.movie_details_page_pading_horizontal_space));
            //监听器
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnCompletionListener(completionListener);
            collectButton.setOnClickListener(clickListener);
            fullButton.setOnClickListener(clickListener);
            backButton.setOnClickListener(clickListener);
            previousButton.setOnClickListener(clickListener);
            nextButton.setOnClickListener(clickListener);
            pauseButton.setOnClickListener(clickListener);
            settingText.setOnClickListener(clickListener);
            speedRow.setOnClickListener(clickListener);
            decodeRow.setOnClickListener(clickListener);
            subtitleRow.setOnClickListener(clickListener);
            audioItem.setOnClickListener(clickListener);
            aspectRatioItem.setOnClickListener(clickListener);

            videoView.setOnKeyListener(keyListener);
            collectButton.setOnKeyListener(keyListener);
            fullButton.setOnKeyListener(keyListener);
            backButton.setOnKeyListener(keyListener);
            previousButton.setOnKeyListener(keyListener);
            nextButton.setOnKeyListener(keyListener);
            pauseButton.setOnKeyListener(keyListener);
            settingText.setOnKeyListener(keyListener);
            seekBar.setOnKeyListener(keyListener);
            //样式
            spinner.setViewColor(getResources().getColor(R.color.movies_page_kind_item_f_text_color));
            // All five settings grids share the same row spacing and get the adapters built in
            // onCreate.
            int v = (int) resources.getDimension(R.dimen.movie_details_page_decode_v_marginT);
            speedGrid.setVerticalSpacing(v);
            decodeGrid.setVerticalSpacing(v);
            audioGrid.setVerticalSpacing(v);
            subtitleGrid.setVerticalSpacing(v);
            aspectGrid.setVerticalSpacing(v);
            speedGrid.setAdapter(speedAdapter);
            decodeGrid.setAdapter(decodeAdapter);
            audioGrid.setAdapter(audioAdapter);
            subtitleGrid.setAdapter(subtitleAdapter);
            aspectGrid.setAdapter(aspectAdapter);
        }
        // Runs on every onCreateView, not just the first; each run also builds a new
        // recommendItems adapter and registers a key listener with movieItemPresenter again.
        loadRecommendations();
        channelGrid.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        recommendItems = new ArrayObjectAdapter(movieItemPresenter);
        movieItemPresenter.addItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemKeyCode(View v, int keyCode, KeyEvent keyEvent, int position) {
                scheduleInfoHide(MovieDetailsFragment.this);
                // Up scrolls the page back to the top; center or enter switches the page to the
                // picked title.
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        VodMovie item = (VodMovie) recommendItems.get(position);
                        item.toString();
                        // Switching titles: stop the player, swap movie, and clear detail and
                        // infoBound so loadDetail scans again and bindMovieInfo rebinds; the play
                        // URL then loads after 5000 ms.
                        releasePlayer();
                        movie = item;
                        detail = null;
                        infoBound = false;
                        loadRecommendations();
                        loadDetail();
                        loadPlayUrlDelayed(5000L, false);
                    }
                } else {
                    scrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onItemClick(View v, int i) {
            }

            @Override
            public void onItemLongClick(View v, int i) {
            }

            @Override
            public void onItemSelected(View v, int i) {
            }
        });
        ItemBridgeAdapter recommendAdapter = new ItemBridgeAdapter(recommendItems);
        recommendGrid.setAdapter(recommendAdapter);
        // Spacing is a raw 47 px value, unlike the resource-based spacing of the other grids.
        recommendGrid.setHorizontalSpacing(47);
        return rootView;
    }

    /**
     * 刷新背景
     *
     * @param all 是否隐藏背景
     */
    public final void refreshBackground(boolean all) {
        // True hides the background (done when video rendering starts); an empty image path also
        // hides it. A background that already shows is not reloaded, so only the first non-empty
        // image since the last hide is fetched.
        if (all) {
            background.setVisibility(View.GONE);
        } else if (movie.getBgImg().isEmpty()) {
            background.setVisibility(View.GONE);
        } else if (background.getVisibility() != View.VISIBLE) {
            background.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The stored image path is made absolute against the current VOD host before Glide
            // loads it, with a default drawable on error.
            String url = MovieTagHelper.getInstance().makeAbsUrl(HostUtil.Ins().getCurVodHost(), movie.getBgImg());
            ImageView view = background;
            Glide.with(context).load(url)
                    .error(R.drawable.vod_background_default).apply(ImageLoader.OPTIONS).into(view);
        }
    }

    /**
     * 收藏/播放记录 保存播放信息
     */
    public final void savePlayProgress() {
        Objects.toString(playUrl);
        // Needs a play URL and a prepared player, so callers must run it before releasePlayer or
        // onPlayingChanged(false) clear prepared and duration.
        if ((playUrl == null) || !prepared) {
            return;
        }
        int playProgress = videoView.getCurrentPosition();
        playUrl.isPlayOver();
        // With duration 0 there is nothing to compare the position to, so nothing is saved.
        if (duration <= 0L) {
            return;
        }
        // Counts as finished only when the URL is marked played over and the position reaches 95%;
        // e.g. with a 3600000 ms length the threshold is 3420000 ms.
        boolean isPlayedToEnd =
                playUrl.isPlayOver() && playProgress >= duration * 0.95;
        if (playProgress < 0) {
            return;
        }
        // An overshoot of up to 1000 ms is clamped to the length, e.g. 3600800 becomes 3600000;
        // anything further past the end is dropped.
        if (playProgress > duration) {
            if (playProgress > duration + 1000L) {
                return;
            }
            playProgress = (int) duration;
        }
        if (isPlayedToEnd) {
            playProgress = 0;
        }
        // A zero position, including a finished episode, removes the cached entry so the next play
        // starts from the beginning; otherwise position and length are stored.
        if (playProgress == 0) {
            VodTagDBMgr.Ins().deleteCachePlayUrl(movie.getVodId(), playUrl.getUrl());
            return;
        }
        playUrl.setPlayProgress(playProgress);
        playUrl.setPlayTotalProgress((int) duration);
        VodTagDBMgr.Ins().insertCachePlayUrl(playUrl);
    }

    /**
     * 加载详情页
     */
    public final void loadDetail() {
        // Every call drops the previous scan, but a new one starts only while detail is null and
        // the app is activated, so onResume does not rescan a loaded title.
        if (tagSubscription != null) {
            tagSubscription.dispose();
            tagSubscription = null;
        }
        if (detail == null && AppConfig.getInstance().isActivated()) {
            // DetailFlow mode 3 maps the scan result on the io thread and mode 4 receives it on
            // the main thread; errors go to LiveDataLoader.RESET_HANDLER.
            tagSubscription = MovieTagHelper.getInstance()
                    .scanVODTagDetail(AppConfig.getInstance(), getContext(), movie, scanConfig)
                    .map(new DetailFlow(this, 3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailFlow(this, 4), LiveDataLoader.RESET_HANDLER);
        }
    }

    /**
     * 加载字幕（app自己加载字幕，不使用ijk内部字幕）
     */
    public final void loadSubtitle() {
        // Disposes the previous download so only the latest subtitle choice can reach the view.
        if (subtitleSubscription != null) {
            subtitleSubscription.dispose();
            subtitleSubscription = null;
        }

        final Context context = getContext();
        final int vodId = movie.getVodId();
        // The subtitle entry saved for this vodId by SubtitleListener, the 1-based episode number
        // and the request headers feed SubtitleLoadTask on the io thread.
        final String subtitleUrl = SubtitlesPrefs.getInstance().getLang(vodId);
        final int playNo = movie.getPlayPos() + 1;
        final Map<String, String> headers = AppConfig.getInstance().getHeaders(context, false);
        SubtitleLoadTask subtitleTask = new SubtitleLoadTask(subtitleUrl, playNo, vodId, context, headers);
        subtitleSubscription = Observable.create(subtitleTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        SubtitleSource data = (SubtitleSource) o;
                        // The result is applied only if the view still exists; load errors are
                        // swallowed, leaving subtitles as they were.
                        View view = subtitleView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            subtitleView.setSubtitlePath(data);
                        }
                    }
                }, new IgnoreErrorHandler());
    }

    /**
     * 释放播放器
     */
    public final void releasePlayer() {
        // Clears prepared first so progress saves and handler loops stop, then stops, releases and
        // detaches the ijk player, resets the view's current and target states to 0 and gives up
        // audio focus before clearing MediaPlayerService's player.
        prepared = false;
        IjkVideoView view = videoView;
        if (view != null) {
            IMediaPlayer mp = view.mediaPlayer;
            if (mp != null) {
                mp.stop();
                view.mediaPlayer.release();
                view.mediaPlayer = null;
                view.currentState = 0;
                view.targetState = 0;
                ((AudioManager) view.appContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
            }
            Objects.requireNonNull(videoView);
            MediaPlayerService.clearPlayer();
        }
    }

    /**
     * 取消播放器 地址加载
     */
    public final void cancelPlayUrlLoad() {
        // Also calls off any armed 20 s retry, since the retry is this same subscription.
        if (playUrlSubscription != null) {
            playUrlSubscription.dispose();
            playUrlSubscription = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        //静音
        IMediaPlayer mp = videoView.mediaPlayer;
        // The player is muted here, not paused; onResume sets the volume back to 1.0.
        if (mp != null) {
            mp.setVolume(0.0f, 0.0f);
        }
    }

    /**
     * 播放相邻的剧集
     *
     * @param back 是否上一集
     */
    public final void playAdjacent(boolean back) {
        // Steps one episode back or forward with wrap-around: with 10 episodes, back from 0 goes
        // to 9 and forward from 9 goes to 0. Needs movie and detail.
        VodMovie movie = this.movie;
        if (movie == null || detail == null) {
            return;
        }
        final int curPlayPos = movie.getPlayPos();
        int nextPlayPos = curPlayPos + (back ? -1 : +1);
        final int maxPlayNum = detail.getPlayUrlNum();
        if (nextPlayPos < 0) {
            //切到最后一集
            nextPlayPos = (maxPlayNum - 1);
        } else if (nextPlayPos >= maxPlayNum) {
            //切到第一集
            nextPlayPos = 0;
        }
        String.format("nextPlayPos=%d curPlayPos=%d", nextPlayPos, curPlayPos);
        // setPlayPosition ignores an unchanged index, so with a single episode the wrap lands on
        // the same position and nothing reloads.
        setPlayPosition(nextPlayPos);
    }

    @Override
    public final void onResume() {
        super.onResume();
        //恢复音量
        IMediaPlayer mp = videoView.mediaPlayer;
        if (mp != null) {
            mp.setVolume(1.0f, 1.0f);
        }
        // onToken can reload the play URL when onStart saw the page visible; loadDetail scans only
        // when detail is still null.
        onToken();
        loadDetail();
    }

    public final void togglePlayback() {
        // Flips between pause and start and keeps the button label in step.
        if (videoView.isPlaying()) {
            videoView.pause();
            updatePlayButton(false);
        } else {
            videoView.start();
            updatePlayButton(true);
        }
    }

    public final void setPlayPosition(int subPos) {
        // Skips an unchanged index so reselecting the playing episode does not restart it;
        // otherwise stores it, remarks the episode list and loads the URL with no delay.
        if (subPos != movie.getPlayPos()) {
            movie.setPlayPos(subPos);
            refreshEpisodes();
            loadPlayUrl();
        }
    }

    @Override
    public final void onStart() {
        // When the page is visible, shows the controls again, reloads history and shows the top
        // info (message 1). wasVisible is recorded here, before onResume runs, so onToken there
        // can reload the play URL.
        if (pageVisible) {
            controlsHidden = false;
            loadHistory();
            Utils.sendMsg(playerHandler, 1);
        }
        wasVisible = pageVisible;
        super.onStart();
    }

    /**
     * 标记当前播放的剧集并定位到所在分页
     */
    public final void refreshEpisodes() {
        if (episodeAdapter != null && movie != null && playUrls != null) {
            // Skips when the play position lies outside playUrls, e.g. before the list is filled.
            int pos = movie.getPlayPos();
            if ((pos < 0) || (pos >= playUrls.size())) {
                return;
            }
            // Marks the playing row, repaints the episode list and selects the page holding it:
            // position 23 with 10 per page selects page 2.
            episodeAdapter.playingUrlIndex = pos;
            RecyclerView.Adapter adapter = episodeRecyclerAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (pagingHelper != null && playUrls != null) {
                int playPage = pos / pageSizeOf(movie);
                pagingHelper.selectedPosition = playPage;
                View view = pagingGrid;
                if (view != null) {
                    // Posted to the grid's message queue, so the focus work runs after this call
                    // returns.
                    view.post(new FocusRunnable2(this, 1));
                }
            }
        }
    }

    public final void updateSeekBar(float position) {
        // Maps ms to bar units: max 1000, position 1800000 and duration 3600000 give progress 500,
        // and the time label shows formatDuration(1800).
        int progress = (int) (seekBar.getMax() * position / duration);
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(progress);
        currentTimeText.setText(ContextWrapperUtil.formatDuration((int) (position / 1000.0F)));
    }

    @Override
    public final void release() {
        // Final teardown: removes the page from FragmentRouter, empties and detaches the handler,
        // disposes recommendations, releases the selectors and nulls the fragment link of the
        // settings, seek and player listeners so callbacks still in flight hit their null guards.
        FragmentRouter.getInstance().remove(this);
        PlayerHandler handler = playerHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.fragment = null;
            playerHandler = null;
        }
        LambdaObserver observer = detailSubscription;
        if (observer != null) {
            observer.dispose();
            detailSubscription = null;
        }
        if (speedSelector != null) {
            speedSelector.release();
            speedSelector = null;
        }
        if (decodeSelector != null) {
            decodeSelector.release();
            decodeSelector = null;
        }
        if (aspectSelector != null) {
            aspectSelector.release();
            aspectSelector = null;
        }
        if (audioSelector != null) {
            audioSelector.release();
            audioSelector = null;
        }
        if (subtitleSelector != null) {
            subtitleSelector.release();
            subtitleSelector = null;
        }
        if (speedListener != null) {
            speedListener.fragment = null;
            speedListener = null;
        }
        if (decodeListener != null) {
            decodeListener.fragment = null;
            decodeListener = null;
        }
        if (aspectListener != null) {
            aspectListener.fragment = null;
            aspectListener = null;
        }
        if (audioListener != null) {
            audioListener.fragment = null;
            audioListener = null;
        }
        if (subtitleListener != null) {
            subtitleListener.fragment = null;
            subtitleListener = null;
        }
        if (seekListener != null) {
            seekListener.fragment = null;
            seekListener = null;
        }
        if (preparedListener != null) {
            preparedListener.fragment = null;
            preparedListener = null;
        }
        if (infoListener != null) {
            infoListener.fragment = null;
            infoListener = null;
        }
        if (errorListener != null) {
            errorListener.fragment = null;
            errorListener = null;
        }
        if (completionListener != null) {
            completionListener.fragment = null;
            completionListener = null;
        }
    }

    @Override
    public final void leave() {
        // Clears queued handler messages first so the 10 s progress loop and delayed UI changes
        // stop firing during teardown.
        Handler handler = playerHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EdgeKeyHelper helper = focusTracker;
        if (helper != null) {
            helper.stop();
            helper.reset();
        }
        // Progress must be saved before releasePlayer, which clears prepared and would make
        // savePlayProgress return without saving.
        savePlayProgress();
        if (tagSubscription != null) {
            tagSubscription.dispose();
            tagSubscription = null;
        }
        if (subtitleSubscription != null) {
            subtitleSubscription.dispose();
            subtitleSubscription = null;
        }
        cancelPlayUrlLoad();
        releasePlayer();
        // After the player is gone, scans the title's play URL, writes history through
        // HistorySource and delivers the resulting bundle as fragment result
        // KEY_CALLBACK_FAV_HISTORY, only while the fragment is still added; errors go to
        // LogErrorHandler.
        MovieTagHelper.getInstance().scanPlayUrl(movie).flatMap(new HistorySource(this)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                Bundle bundle = (Bundle) o;
                Fragment fragment = MovieDetailsFragment.this;
                if (fragment.isAdded()) {
                    MovieDetailsFragment.this.setFragmentResult("KEY_CALLBACK_FAV_HISTORY", bundle);
                }
            }
        }, new LogErrorHandler());
    }

    /** Saves the history with the last play position and maps it to the result bundle. */
    public static final class HistorySource implements Function {
        public final MovieDetailsFragment outer;

        public HistorySource(MovieDetailsFragment outer) {
            this.outer = outer;
        }

        @Override
        public Object apply(Object o) {
            VODPlayUrl url = (VODPlayUrl) o;
            // Copies saved progress into the movie, e.g. 754000 ms also becomes the text
            // formatDuration(754) in exDesc, before the history write reads the movie.
            outer.movie.setPlayProgress(url.getPlayProgress());
            outer.movie.setExDesc(ContextWrapperUtil.formatDuration(url.getPlayProgress() / 1000));
            Observable source = MovieTagHelper.getInstance().createHistoryObservable(outer.getContext(), outer.movie);
            HistoryBundleMapper mapper = new HistoryBundleMapper(this);
            // HistoryBundleMapper turns the history result into the bundle that leave posts.
            return source.map(mapper);
        }
    }

    /**
     * 登录状态下刷新播放器请求头，token刷新后重新加载播放地址
     */
    @Override
    public final void onToken() {
        UsrInfo.Ins().tokenExpired();
        // Only acts when the app is activated and the token is valid. Headers go to the view; a
        // live player gets non-null headers directly and the view copy is then cleared. Once
        // detail is loaded, the play URL reloads if the page was visible at onStart or a load was
        // blocked by an expired token, and both flags are cleared so it happens once.
        if (AppConfig.getInstance().isActivated() && !UsrInfo.Ins().tokenExpired()) {
            IjkVideoView view = videoView;
            if (view != null) {
                Map<String, String> headers = AppConfig.getInstance().getHeaders(getContext(), false);
                view.headers = headers;
                IMediaPlayer mp = view.mediaPlayer;
                if (mp != null && headers != null) {
                    mp.updateHeader(headers);
                    view.headers = null;
                }
                if ((detail != null) && (wasVisible || needLogin)) {
                    wasVisible = false;
                    needLogin = false;
                    loadPlayUrl();
                }
            }
        }
    }

    /**
     * 创建导演/演员标签
     *
     * @param name       名字
     * @param selected   是否导演
     * @param horSpace   右边距
     * @param verSpace   上下边距
     * @param horPadding 左右内边距
     * @param verPadding 上下内边距
     */
    public final void addTagView(String name, boolean selected, int horSpace, int verSpace, int horPadding, int verPadding) {
        // Ignores empty names and a missing context or flow layout, so callers can pass raw split
        // results.
        if (TextUtils.isEmpty(name) || getContext() == null) {
            return;
        }
        if (directorActorFlow == null) {
            return;
        }
        final TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextColor(getResources().getColorStateList(R.color.lean_vod_play_text_color_selector));
        item.setTypeface(Typeface.DEFAULT_BOLD);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16f);
        item.setSingleLine(true);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(horPadding, verPadding, horPadding, verPadding);
        // Directors get the alternate selector background; both kinds are focusable, send down
        // focus to the full button and open MultiActionClick mode 2 with the name on click.
        item.setBackgroundResource(selected ? R.drawable.lean_vod_play_selector1 : R.drawable.lean_vod_play_selector);
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setClickable(true);
        item.setNextFocusDownId(R.id.full);
        item.setOnClickListener(new MultiActionClick(this, name, 2));

        // Wraps content with no left margin, horSpace on the right and verSpace above and below.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = horSpace;
        layoutParams.topMargin = verSpace;
        layoutParams.bottomMargin = verSpace;
        directorActorFlow.addView(item, layoutParams);
    }

    /**
     * 拆分名字列表，先按分隔符拆分，没有结果时按空白拆分
     *
     * @param text 名字文本
     * @param max  最多个数，小于等于0时不限制
     */
    public final List<String> splitNames(String text, int max) {
        // Separators " / ", "/", full-width comma, ideographic comma and "|" all become commas,
        // then parts are trimmed, blanks dropped and the loop stops at max; "A / B|C" with max 2
        // gives [A, B], and a name with an inner space stays one entry.
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        String[] parts = text.replace(" / ", "/").replace("/", ",").replace("\uff0c", ",").replace("\u3001", ",")
                .replace("|", ",").split(",");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                String name = part.trim();
                if (!name.isEmpty()) {
                    list.add(name);
                    if (max > 0 && list.size() >= max) {
                        break;
                    }
                }
            }
        }
        // The whitespace split runs only when the separator split kept nothing; whitespace-only
        // text still yields an empty list because trim leaves an empty string.
        if (list.isEmpty()) {
            String[] words = text.trim().split("\\s+");
            for (String word : words) {
                if (!TextUtils.isEmpty(word)) {
                    String name = word.trim();
                    if (!name.isEmpty()) {
                        list.add(name);
                        if (max > 0 && list.size() >= max) {
                            return list;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 详情页推荐选项
     */
    public final void loadRecommendations() {
        // Disposes the previous recommendation run, then subscribes DetailFlow mode 8 on a
        // computation thread with mode 9 on the main thread.
        LambdaObserver observer = detailSubscription;
        if (observer != null) {
            observer.dispose();
            detailSubscription = null;
        }
        DetailFlow task = new DetailFlow(this, 8);
        Observable source = Observable.create(task).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        DetailFlow onNext = new DetailFlow(this, 9);
        // No error handler is given, so RxJava's ON_ERROR_MISSING passes any failure to its global
        // error hook.
        io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver newObserver = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
        source.subscribe(newObserver);
        detailSubscription = newObserver;
    }

    public final void loadHistory() {
        // Drops any earlier query, then runs DetailFlow mode 0 on the io thread with mode 1 for
        // results and mode 2 for errors on the main thread.
        if (historySubscription != null) {
            historySubscription.dispose();
            historySubscription = null;
        }
        historySubscription = Observable.create(new DetailFlow(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailFlow(this, 1), new DetailFlow(this, 2));
    }

    /**
     * 加载视频数据--详情播放源数据
     *
     * @param delay    延时加载
     * @param playOver 是否保留当前播放源的播放状态
     */
    public final void loadPlayUrlDelayed(final long delay, final boolean playOver) {
        // Cancels any pending load or retry first, so at most one load is armed. The chain writes
        // history for the current movie, then scans its play URL, and the delay applies to that
        // result before it reaches the main thread.
        cancelPlayUrlLoad();
        playUrlSubscription = MovieTagHelper.getInstance().createHistoryObservable(getContext(), movie).flatMap(new Function() {
            @Override
            public Object apply(Object o) {
                // The scan reads the movie field rather than the emitted value.
                VodMovie vodMovie = (VodMovie) o;
                //扫描视频播放地址
                return MovieTagHelper.getInstance().scanPlayUrl(MovieDetailsFragment.this.movie);
            }
        }).delay(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                VODPlayUrl v = (VODPlayUrl) o;
                Objects.toString(v);
                // detail is read without a null check, so it has to be loaded before a result
                // arrives.
                final int maxPlayNum = detail.getPlayUrlNum();
                // Button visibility with 10 episodes: position 0 hides previous, position 9 hides
                // next, others show both; 1 or fewer episodes hide both.
                if (1 >= maxPlayNum) {
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    final int playPos = movie.getPlayPos();
                    if (playPos == 0) {
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if ((playPos + 1) == maxPlayNum) {
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    } else {
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }
                // A normal switch (playOver false) marks the old URL played over, so the save
                // below deletes its entry when it reached 95%; retries pass true and leave the
                // flag as it is.
                if ((playUrl != null) && !playOver) {
                    playUrl.setPlayOver(true);
                }
                // Stops the 10 s save loop (7) and a pending control-bar show (5), and hides the
                // control bar (4).
                Utils.removeMsg(playerHandler, 7);
                Utils.removeMsg(playerHandler, 5);
                Utils.sendMsg(playerHandler, 4);
                // Saves while prepared and duration still describe the old stream; the
                // onPlayingChanged(false) call after it clears both.
                savePlayProgress();
                applyPlayState(MovieDetailsFragment.this, false);
                onPlayingChanged(MovieDetailsFragment.this, false);
                refreshBackground(false);
                bindMovieDetail();
                //loading
                showLoading(MovieDetailsFragment.this);
                // The new URL starts as not played over, so message 7 and savePlayProgress treat
                // it as in progress.
                playUrl = v;
                if (v != null) {
                    v.setPlayOver(false);
                }
                //初始化设置
                releasePlayer();
                // An expired token leaves the player stopped; onToken restarts the load once the
                // token is valid because needLogin is recorded here.
                needLogin = UsrInfo.Ins().tokenExpired();
                if (!needLogin && v != null) {
                    int progress =
                            playUrl.getPlayProgress();
                    // A saved position above 0 arms the resume toast of message 3.
                    seekOnStart = (progress > 0);
                    videoView.setVideoPath(MovieTagHelper.getInstance().makeAbsUrl(
                            HostUtil.Ins().getCurVodHost(), playUrl.getUrl()));
                    //一定要放在播放前
                    videoView.seekTo(progress);
                    // After starting, a 20 s retry is armed; onPrepared or buffering end cancel
                    // it, otherwise this whole load runs again with playOver true.
                    videoView.start();
                    //20秒内未准备好则重新加载
                    retryLoadPlayUrl(MovieDetailsFragment.this);
                }
            }
        }, new SilentErrorHandler());
    }

    /**
     * 绑定影片名字、分数、导演和演员
     *
     * @return 是否绑定成功
     */
    public final boolean bindMovieDetail() {
        // Returns false and leaves every view untouched when there is no title, which keeps
        // infoBound false.
        VodMovie current = movie;
        String title;
        if (current == null) {
            title = null;
        } else {
            title = current.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            videoName.setText(title);
            int playNo = movie.getPlayPos() + 1;
            // Multi-video titles get a 1-based suffix, e.g. position 2 shows "Title_3";
            // single-video titles show the plain name.
            if (movie.getVideoTotal() == 1) {
                nameText.setText(title);
            } else {
                nameText.setText(String.format("%s_%d", title, Integer.valueOf(playNo)));
            }
            String score = movie.getScore();
            // Empty scores and scores starting with 0, such as "0.0", hide the score view.
            if (!TextUtils.isEmpty(score) && !score.startsWith("0")) {
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(score);
            } else {
                scoreText.setVisibility(View.GONE);
            }
            VodMovie tagMovie = movie;
            FlowLayout flow = directorActorFlow;
            if (flow != null) {
                // Clears old tags, then adds up to 2 directors and 5 actors; the flow is hidden
                // when both lists are empty.
                flow.removeAllViews();
                if (tagMovie == null) {
                    directorActorFlow.setVisibility(View.GONE);
                } else {
                    List<String> directors = splitNames(tagMovie.getDirector(), 2);
                    List<String> actors = splitNames(tagMovie.getActor(), 5);
                    if (directors.isEmpty() && actors.isEmpty()) {
                        directorActorFlow.setVisibility(View.GONE);
                    } else {
                        // Spacing is converted from dp once and reused for every tag.
                        int horSpace = CacheFileUtils.dp(6.0F);
                        int verSpace = CacheFileUtils.dp(4.0F);
                        int horPadding = CacheFileUtils.dp(6.0F);
                        int verPadding = CacheFileUtils.dp(3.0F);
                        for (String name : directors) {
                            addTagView(name, true, horSpace, verSpace, horPadding, verPadding);
                        }
                        for (String name : actors) {
                            addTagView(name, false, horSpace, verSpace, horPadding, verPadding);
                        }
                        directorActorFlow.setVisibility(View.VISIBLE);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 视频请求错误重新加载
     */
    public static void retryLoadPlayUrl(MovieDetailsFragment fragment) {
        // Arms the 20 s reload with playOver true, so the old URL is not marked finished before
        // the save.
        fragment.loadPlayUrlDelayed(20000L, true);
    }

    public final void updatePlayButton(boolean playing) {
        // Playing shows the pause label, stopped shows the play label.
        pauseButton.setText(playing ? R.string.pause : R.string.play);
    }

    /**
     * 加载视频数据--详情播放源数据
     */
    public final void loadPlayUrl() {
        // Immediate load used for episode switches, decoder changes and onToken; playOver false
        // marks the old URL finished.
        loadPlayUrlDelayed(0L, false);
    }

    /**
     * Turns user drags into a deferred seek: progress maps to ms, the time label updates at once,
     * and message 8 seeks after 1000 ms. Changes made by code or before prepare are ignored.
     */
    public static final class SeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Set on each user drag while prepared; messages 6 and 7 stop rescheduling while it is
         * true, and applyPlayState and buffering end clear it.
         */
        public boolean userSeeking;
        public MovieDetailsFragment fragment;

        public SeekListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            MovieDetailsFragment current = fragment;
            if ((current != null) && fromUser) {
                if (!current.prepared) {
                    return;
                }
                userSeeking = fromUser;
                // Multiplying as long before dividing keeps precision and avoids int overflow:
                // duration 3600000, progress 250 and max 1000 give 900000 ms.
                final long seekPos = current.duration * progress / seekBar.getMax();
                String.format("onProgressChanged progress=%d seekPos=%d duration=%d increment=%d max=%d",
                        progress, seekPos, fragment.duration, seekBar.getKeyProgressIncrement(), seekBar.getMax());
                int position = (int) seekPos;
                // Cancels a pending control-bar hide so the bar stays up while the user drags.
                Utils.removeMsg(fragment.playerHandler, 4);
                fragment.currentTimeText.setText(ContextWrapperUtil.formatDuration(position / 1000));
                Utils.sendMsgArg1(fragment.playerHandler, position, 8, 1000L);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 信息、控制栏、设置面板的显示与隐藏
     */
    public static final class PlayerHandler extends Handler {
        public MovieDetailsFragment fragment;

        public PlayerHandler(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void handleMessage(Message msg) {
            // fragment is nulled in release, after which queued messages do nothing.
            if (fragment == null) {
                return;
            }
            // Message codes: 0 hides and 1 shows the top info, 3 shows the resume toast, 4 hides
            // and 5 shows the control bar, 6 refreshes the bar every second, 7 saves progress
            // every 10 s, 8 seeks to arg1 ms, 9 opens and 10 closes the settings panel.
            switch (msg.what) {
                case 0:
                case 1: {
                    if (msg.what == 0) {
                        //隐藏顶部信息
                        fragment.controlsHidden = true;
                        // Hiding the info queues message 3, which shows the resume toast if a
                        // saved position was restored.
                        Utils.sendMsg(this, 3);
                        if (fragment.infoRoot.getVisibility() == View.VISIBLE) {
                            fragment.infoRoot.setVisibility(View.GONE);
                        }
                    } else {
                        if (fragment.infoRoot.getVisibility() != View.VISIBLE) {
                            fragment.infoRoot.setVisibility(View.VISIBLE);
                            // Syncs the episode list to the playing episode: position 23 with 10
                            // per page is page 2, offset 3, and if another page is shown the slice
                            // playUrls[20, 30) is copied in, cut at the list size.
                            int playUrlPos = fragment.movie.getPlayPos();
                            int pageSize = pageSizeOf(fragment.movie);
                            int page = playUrlPos / pageSize;
                            int subPos = playUrlPos % pageSize;
                            if (page != fragment.episodePage) {
                                int subIndex = page * pageSize;
                                int endIndex = Math.min((subIndex + pageSize), fragment.playUrls.size());
                                fragment.episodeItems.clear();
                                fragment.episodeItems.addAll(0, fragment.playUrls.subList(subIndex, endIndex));
                                fragment.episodePage = page;
                            }
                            //更新数据源
                            fragment.refreshEpisodes();
                            // Scrolls the page list and episode grid, then posts a focus task for
                            // the episode row.
                            fragment.pagingHelper.scrollTo(fragment.pagingGrid, page);
                            fragment.episodeAdapter.postScroll(fragment.channelGrid, subPos);
                            fragment.channelGrid.post(new FocusTask(this, subPos, 0));
                        }
                    }
                    break;
                }
                case 3: {
                    if (fragment.seekOnStart && fragment.prepared) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.prompt_c), Toast.LENGTH_SHORT).show();
                    }
                    // Cleared even when not yet prepared, so the toast shows at most once per
                    // load.
                    fragment.seekOnStart = false;
                    break;
                }
                case 4: {
                    //隐藏进度条
                    fragment.controlRoot.setVisibility(View.GONE);
                    Utils.removeMsg(this, 6);
                    break;
                }
                case 5: {
                    // Only when prepared: shows the bar, posts a focus task with arg1 (1 from
                    // play/pause keys, 0 from seek keys), schedules hiding after 10 s and starts
                    // the refresh loop.
                    if (fragment.prepared) {
                        //显示进度条
                        fragment.controlRoot.setVisibility(View.VISIBLE);
                        int progress = msg.arg1;
                        fragment.seekBar.post(new FocusTask(this, progress, 1));
                        Utils.sendMsg(this, 4, 10000L);
                        Utils.sendMsg(this, 6);
                    }
                    break;
                }
                case 6: {
                    // Loop that repaints the bar every 1000 ms; it ends on its own once the user
                    // drags, playback is unprepared or the bar is hidden, and message 5 or
                    // buffering end restarts it.
                    if (!fragment.seekListener.userSeeking && fragment.prepared && fragment.controlRoot.isShown()) {
                        //拖动进度条时不刷新
                        fragment.updateSeekBar(fragment.videoView.getCurrentPosition());
                        sendEmptyMessageDelayed(6, 1000L);
                    }
                    break;
                }
                case 7: {
                    // Loop that saves progress every 10 s while playing; it ends when the user
                    // drags, the player pauses or the URL is marked played over, and onPrepared or
                    // buffering end restarts it.
                    if (!fragment.seekListener.userSeeking && fragment.prepared && fragment.videoView.isPlaying() && (fragment.playUrl != null) && !fragment.playUrl.isPlayOver()) {
                        fragment.savePlayProgress();
                        //每10秒保存一次进度
                        Utils.sendMsg(this, 7, 10000L);
                    }
                    break;
                }
                case 8: {
                    int seekPos = msg.arg1;
                    // A target at or past the end backs off 10 s on the last episode, e.g. 3600000
                    // of 3600000 ms becomes 3590000; otherwise the URL is marked finished and the
                    // next episode plays.
                    if (seekPos >= fragment.duration) {
                        //最后一集时回退10秒，否则播放下一集
                        if (isLastEpisode(fragment)) {
                            seekPos = (int) (seekPos - 10000L);
                        } else {
                            if (fragment.playUrl != null) {
                                fragment.playUrl.setPlayOver(true);
                            }
                            fragment.playAdjacent(false);
                            break;
                        }
                    }

                    // A target of 0 is sent as 1 ms.
                    if (seekPos == 0) {
                        seekPos = 1;
                    }
                    fragment.videoView.seekTo(seekPos);
                    // Seeking resumes a paused player and updates the button.
                    if (!fragment.videoView.isPlaying()) {
                        fragment.videoView.start();
                        fragment.updatePlayButton(true);
                    }
                    break;
                }
                case 9: {
                    // Opens the panel only if closed; the subtitle row shows only when the detail
                    // has subtitles, the audio row only when the audio adapter has items, and
                    // UiTask 18 is posted once the panel is visible.
                    if (fragment.settingRoot.getVisibility() != View.VISIBLE) {
                        // The subtitle row stays hidden while the detail has not loaded yet.
                        boolean haveSub = fragment.detail != null && fragment.detail.isHaveSub();
                        fragment.subtitleRow.setVisibility(haveSub ? View.VISIBLE : View.GONE);
                        int trackCount = fragment.audioAdapter.getItemCount();
                        fragment.audioItem.setVisibility(trackCount > 0 ? View.VISIBLE : View.GONE);
                        //显示设置界面
                        fragment.settingRoot.setVisibility(View.VISIBLE);
                        fragment.settingRoot.post(new UiTask(this, 18));
                    }
                    break;
                }
                //隐藏设置面板
                case 10: {
                    if (fragment.settingRoot.getVisibility() == View.VISIBLE) {
                        fragment.settingRoot.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 播放器准备完成
     */
    public static final class IjkPreparedListener implements IMediaPlayer.OnPreparedListener {
        public MovieDetailsFragment fragment;

        public IjkPreparedListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPrepared(IMediaPlayer mp) {
            if (fragment == null) {
                return;
            }
            // Preparation ends this load, so the armed 20 s retry is cancelled and the spinner
            // hidden.
            fragment.cancelPlayUrlLoad();
            hideLoading(fragment);
            //选择第一个音轨
            ITrackInfo[] trackInfos = fragment.videoView.getTrackInfo();
            IjkMediaPlayer ijkMediaPlayer = PlayerUtils.toIjkPlayer(fragment.videoView.mediaPlayer);
            // Picks the first audio entry in the track list and selects it only if the player
            // reports another; e.g. tracks [video, audio, audio] give index 1. curPos is -1 when
            // the player is not an IjkMediaPlayer.
            int curPos = (ijkMediaPlayer == null) ? -1 : ijkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            int selTrack = -1;
            for (int idx = 0; idx < trackInfos.length; ++idx) {
                if (trackInfos[idx].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    selTrack = idx;
                    break;
                }
            }
            if (selTrack >= 0 && curPos != selTrack) {
                ijkMediaPlayer = PlayerUtils.toIjkPlayer(fragment.videoView.mediaPlayer);
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.selectTrack(selTrack);
                }
                // audioIndex goes back to 0 only when a track switch happens here.
                fragment.audioIndex = 0;
            }
            // onPlayingChanged must run first: it sets prepared and duration, and applyPlayState's
            // seek-bar math divides by duration.
            onPlayingChanged(fragment, true);
            applyPlayState(fragment, true);
            // Hands the player to the subtitle view's manager, then starts the 10 s save loop and,
            // while the info is hidden, message 3 for the resume toast.
            fragment.subtitleView.manager.player = mp;
            //计时
            Utils.sendMsg(fragment.playerHandler, 7);
            if (fragment.infoRoot.getVisibility() != View.VISIBLE) {
                Utils.sendMsg(fragment.playerHandler, 3);
            }
        }
    }

    /**
     * Reacts to three player events, first rendered frame, buffering start and buffering end, and
     * returns false for all.
     */
    public static final class IjkInfoListener implements IMediaPlayer.OnInfoListener {
        public MovieDetailsFragment fragment;

        public IjkInfoListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (fragment == null) {
                return false;
            }
            switch (what) {
                // The first frame hides the background image and starts the 5 s info hide.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    //显示视频
                    fragment.refreshBackground(true);
                    scheduleInfoHide(fragment);
                    break;
                // Buffering start stops the bar refresh, shows the spinner and arms a 20 s reload;
                // if buffering ends first, that reload is cancelled below.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Utils.removeMsg(fragment.playerHandler, 6);
                    //loading
                    showLoading(fragment);
                    //超时重新加载
                    retryLoadPlayUrl(fragment);
                    break;
                // Buffering end cancels the reload, clears userSeeking, hides the spinner,
                // schedules a 5 s control-bar hide if the bar shows and restarts the refresh (6)
                // and save (7) loops a drag may have stopped.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    fragment.cancelPlayUrlLoad();
                    fragment.seekListener.userSeeking = false;
                    hideLoading(fragment);
                    if ((fragment.controlRoot != null) && fragment.controlRoot.isShown()) {
                        Utils.sendMsg(fragment.playerHandler, 4, 5000L);
                    }
                    //显示视频时间
                    Utils.sendMsg(fragment.playerHandler, 6);
                    //保存进度
                    Utils.sendMsg(fragment.playerHandler, 7);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 视频请求错误重新加载
     */
    public static final class IjkErrorListener implements IMediaPlayer.OnErrorListener {
        public MovieDetailsFragment fragment;

        public IjkErrorListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onError(IMediaPlayer mp, int what, int extra) {
            if (fragment == null) {
                return false;
            }
            // Clears prepared, so the reload's progress save is skipped, and reloads the URL after
            // 20 s with playOver true.
            fragment.prepared = false;
            fragment.loadPlayUrlDelayed(20000L, true);
            return false;
        }
    }

    /**
     * 播放结束后播放下一集，最后一集时返回
     */
    public static final class IjkCompletionListener implements IMediaPlayer.OnCompletionListener {
        public MovieDetailsFragment fragment;

        public IjkCompletionListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onCompletion(IMediaPlayer mp) {
            Fragment current = fragment;
            if (current == null) {
                return;
            }
            // A missing connectivity service, no active network, or a network neither connected
            // nor connecting counts as offline; an exception while checking counts as online.
            final Context context = current.getContext();
            boolean hasConnection = context != null;
            if (context != null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager == null) {
                        hasConnection = false;
                    } else {
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo == null) {
                            hasConnection = false;
                        } else {
                            if (!activeNetInfo.isConnectedOrConnecting()) {
                                hasConnection = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    hasConnection = true;
                }
            }
            // Offline completion reloads the same URL after 20 s with the old URL not marked
            // finished, instead of moving on.
            if (!hasConnection) {
                retryLoadPlayUrl(fragment);
                return;
            }
            // Marks the URL finished; with no known length the same URL reloads after 20 s
            // instead.
            if (fragment.playUrl != null) {
                fragment.playUrl.setPlayOver(true);
            }
            if (fragment.duration <= 0L) {
                fragment.loadPlayUrlDelayed(20000L, true);
                return;
            }
            // On the last episode the position resets to the first episode before history is
            // written, then the back action leaves the page; otherwise the next episode plays.
            if (isLastEpisode(fragment)) {
                fragment.movie.setPlayPos(0);
                // Fire-and-forget history write on a computation thread.
                MovieTagHelper.getInstance().createHistoryObservable(fragment.getContext(), fragment.movie).subscribeOn(Schedulers.computation()).subscribe();
                CacheFileUtils.sendAction(fragment.getContext(), "action.op.back");
                return;
            }
            fragment.playAdjacent(false);
        }
    }

    /**
     * 按钮点击监听
     */
    public static final class ButtonListener implements View.OnClickListener {
        public MovieDetailsFragment fragment;

        public ButtonListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (fragment == null) {
                return;
            }
            int id = v.getId();
            // The collect toggle flips the flag and icon at once, before the favourite write runs.
            if (R.id.collect == id) {
                //收藏
                fragment.collected = !fragment.collected;
                fragment.collectImg.setImageResource(fragment.collected ? R.drawable.id_collect : R.drawable.lean_vod_play_collect_src);
                MovieTagHelper manager = MovieTagHelper.getInstance();
                Context context = fragment.getContext();
                VodMovie movie = fragment.movie;
                boolean add = fragment.collected;
                Objects.requireNonNull(manager);
                FavoriteMovieSubscriber task = new FavoriteMovieSubscriber(add, movie, context);
                Observable source = Observable.create(task);
                // On a computation thread: formats the insert timestamp as yyyy-MM-dd into exDesc,
                // updates the favourites table and records the flag and movie in resultArgs.
                Function mapper = new Function() {
                    @Override
                    public Object apply(Object o) {
                        VodMovie data = (VodMovie) o;
                        data.setExDesc(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(data.getInsertTs())));
                        VodTagDBMgr.Ins().updateFavMovies(data);
                        MovieDetailsFragment current = ButtonListener.this.fragment;
                        current.resultArgs.putBoolean("KEY_FAV_ADD_DEL", current.collected);
                        ButtonListener.this.fragment.resultArgs.putParcelable("KEY_FAV_MOVIE", (VodMovie) data);
                        return data;
                    }
                };
                source.map(mapper).subscribeOn(Schedulers.computation()).subscribe();
            } else if (R.id.full == id) {
                // The full button toggles the top info panel.
                View infoRoot = fragment.infoRoot;
                infoRoot.setVisibility(infoRoot.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            } else if (R.id.back == id) {
                CacheFileUtils.sendAction(fragment.getContext(), "action.op.back");
            } else if (R.id.pause == id) {
                fragment.togglePlayback();
            } else if (R.id.previous == id) {
                fragment.playAdjacent(true);
            } else if (R.id.next == id) {
                fragment.playAdjacent(false);
            } else if (R.id.setting == id) {
                // Settings button: hide the control bar, then open the settings panel (messages 4
                // and 9).
                Utils.sendMsg(fragment.playerHandler, 4);
                Utils.sendMsg(fragment.playerHandler, 9);
            } else if (R.id.speed == id) {
                // Each settings row hides the control bar, records the opened grid on
                // settingRoot's tag and the row on optionPanel's tag, hides the main options,
                // appends the option name to the title through the format string and scrolls its
                // grid to the stored index. The next four branches repeat this for their lists.
                Utils.sendMsg(fragment.playerHandler, 4);
                fragment.settingRoot.setTag(fragment.speedGrid);
                fragment.optionPanel.setTag(v);
                fragment.optionPanel.setVisibility(View.GONE);
                final Resources resources = fragment.getResources();
                final CharSequence title = fragment.optionNameText.getText();
                final String optionName = resources.getString(R.string.speed);
                fragment.optionNameText.setText(resources.getString(R.string.movie_details_page_set_title_fmt, title, optionName));
                fragment.speedGrid.setVisibility(View.VISIBLE);
                fragment.speedSelector.scrollTo(fragment.speedGrid, fragment.speedIndex);
            } else if (R.id.decode == id) {
                Utils.sendMsg(fragment.playerHandler, 4);
                fragment.settingRoot.setTag(fragment.decodeGrid);
                fragment.optionPanel.setTag(v);
                fragment.optionPanel.setVisibility(View.GONE);
                final Resources resources = fragment.getResources();
                final CharSequence title = fragment.optionNameText.getText();
                final String optionName = resources.getString(R.string.decode);
                fragment.optionNameText.setText(resources.getString(R.string.movie_details_page_set_title_fmt, title, optionName));
                fragment.decodeGrid.setVisibility(View.VISIBLE);
                fragment.decodeSelector.scrollTo(fragment.decodeGrid, fragment.decodeIndex);
            } else if (fragment.aspectRatioItem == v) {
                Utils.sendMsg(fragment.playerHandler, 4);
                fragment.settingRoot.setTag(fragment.aspectGrid);
                fragment.optionPanel.setTag(v);
                fragment.optionPanel.setVisibility(View.GONE);
                final Resources resources = fragment.getResources();
                final CharSequence title = fragment.optionNameText.getText();
                final String optionName = resources.getString(R.string.aspect_ratio);
                fragment.optionNameText.setText(resources.getString(R.string.movie_details_page_set_title_fmt, title, optionName));
                fragment.aspectGrid.setVisibility(View.VISIBLE);
                fragment.aspectSelector.scrollTo(fragment.aspectGrid, fragment.aspectIndex);
            } else if (R.id.subtitle == id) {
                Utils.sendMsg(fragment.playerHandler, 4);
                fragment.settingRoot.setTag(fragment.subtitleGrid);
                fragment.optionPanel.setTag(v);
                fragment.optionPanel.setVisibility(View.GONE);
                final Resources resources = fragment.getResources();
                final CharSequence title = fragment.optionNameText.getText();
                final String optionName = resources.getString(R.string.set_subtitle);
                fragment.optionNameText.setText(resources.getString(R.string.movie_details_page_set_title_fmt, title, optionName));
                fragment.subtitleGrid.setVisibility(View.VISIBLE);
                fragment.subtitleSelector.scrollTo(fragment.subtitleGrid, fragment.subtitleIndex);
            } else if (R.id.audio == id) {
                Utils.sendMsg(fragment.playerHandler, 4);
                fragment.settingRoot.setTag(fragment.audioGrid);
                fragment.optionPanel.setTag(v);
                fragment.optionPanel.setVisibility(View.GONE);
                final Resources resources = fragment.getResources();
                final CharSequence title = fragment.optionNameText.getText();
                final String optionName = resources.getString(R.string.set_audio);
                fragment.optionNameText.setText(resources.getString(R.string.movie_details_page_set_title_fmt, title, optionName));
                fragment.audioGrid.setVisibility(View.VISIBLE);
                fragment.audioSelector.scrollTo(fragment.audioGrid, fragment.audioIndex);
            }
        }
    }

    /**
     * 遥控器按键监听
     */
    public static final class PlayerKeyListener implements View.OnKeyListener {
        public MovieDetailsFragment fragment;

        public PlayerKeyListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            Objects.toString(event);
            // Only key-down events are handled; each reschedules the info hide and, if the control
            // bar shows, a 5 s bar hide. Most branches return false so default focus and key
            // handling still run.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (fragment == null) {
                    return false;
                }
                scheduleInfoHide(fragment);
                if (fragment.controlRoot != null && fragment.controlRoot.isShown()) {
                    Utils.sendMsg(fragment.playerHandler, 4, 5000L);
                }
                final int id = v.getId();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back on the video: the first press, or one more than 2000 ms after the
                        // last tip, shows the exit tip and consumes the key; presses 1500 ms apart
                        // pass the second on, 2500 ms apart show the tip twice.
                        if (R.id.vod_ijkPlayView == id) {
                            long curTime = System.currentTimeMillis();
                            if (curTime - fragment.lastBackTime >= 2000L) {
                                fragment.lastBackTime = curTime;
                                AppMain.showToast(fragment.getContext(), R.layout.movies_details_page_exit_tips_layout,
                                        Gravity.BOTTOM, 0, CacheFileUtils.dp(30.0F), 0);
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        // Menu opens settings from any focused view, like the settings button.
                        Utils.sendMsg(fragment.playerHandler, 4);
                        Utils.sendMsg(fragment.playerHandler, 9);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        //中间键
                    case KeyEvent.KEYCODE_ENTER: {
                        // On the video, center, enter and play/pause toggle playback only once
                        // prepared, then show the control bar with arg1 1.
                        if (R.id.vod_ijkPlayView == id) {
                            if (!fragment.prepared) {
                                return false;
                            }
                            fragment.togglePlayback();
                            Utils.sendMsgArg1(fragment.playerHandler, 1, 5);
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        // Seek keys on the video cancel a pending bar hide and show the bar with
                        // arg1 0.
                        if (R.id.vod_ijkPlayView == id) {
                            Utils.removeMsg(fragment.playerHandler, 4);
                            Utils.sendMsgArg1(fragment.playerHandler, 0, 5);
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        // Down on the video cancels the pending info hide and shows the info.
                        if (R.id.vod_ijkPlayView == id) {
                            Utils.removeMsg(fragment.playerHandler, 0);
                            Utils.sendMsg(fragment.playerHandler, 1);
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        // Up from the full, collect or back button moves focus to the first
                        // visible, focusable credit tag and consumes the key; without one the key
                        // falls through.
                        if (id == R.id.full || id == R.id.collect || id == R.id.back) {
                            //焦点移到第一个可见的导演/演员标签
                            boolean focused = false;
                            if (fragment.directorActorFlow != null && fragment.directorActorFlow.getVisibility() == View.VISIBLE) {
                                int childCount = fragment.directorActorFlow.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View child = fragment.directorActorFlow.getChildAt(i);
                                    if (child != null && child.getVisibility() == View.VISIBLE && child.isFocusable()) {
                                        child.requestFocus();
                                        focused = true;
                                        break;
                                    }
                                }
                            }
                            if (focused) {
                                return true;
                            }
                        }
                        if (R.id.vod_ijkPlayView == id) {
                            Utils.removeMsg(fragment.playerHandler, 0);
                            Utils.sendMsg(fragment.playerHandler, 1);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            return false;
        }
    }

    /**
     * 分页列表监听
     */
    public static final class PagingListener implements OnAdapterItemListener {
        /**
         * Time of the last edge press; a second press at the same edge within 2000 ms wraps to the
         * other end, and the timer then resets to 0.
         */
        public long lastPressTime;
        public MovieDetailsFragment fragment;

        public PagingListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int adapterPos) {
            if (fragment == null) {
                return;
            }
            scheduleInfoHide(fragment);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    ItemBridgeAdapter itemAdapter = (ItemBridgeAdapter) fragment.pagingGrid.getAdapter();
                    if (itemAdapter == null) {
                        break;
                    }
                    // Left on the first page: the first press reports the edge, a second within
                    // 2000 ms jumps to the last page. The right branch mirrors this.
                    if (adapterPos == 0) {
                        long now = System.currentTimeMillis();
                        if (now - lastPressTime < 2000L) {
                            fragment.pagingHelper.scrollTo(fragment.pagingGrid, (itemAdapter.getItemCount() - 1));
                            lastPressTime = 0L;
                        } else {
                            fragment.focusTracker.onHorizontalEdge(v);
                            lastPressTime = now;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    ItemBridgeAdapter itemAdapter = (ItemBridgeAdapter) fragment.pagingGrid.getAdapter();
                    if (itemAdapter == null) {
                        break;
                    }
                    if (adapterPos == (itemAdapter.getItemCount() - 1)) {
                        long now = System.currentTimeMillis();
                        if (now - lastPressTime < 2000L) {
                            fragment.pagingHelper.scrollTo(fragment.pagingGrid, 0);
                            lastPressTime = 0L;
                        } else {
                            fragment.focusTracker.onHorizontalEdge(v);
                            lastPressTime = now;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View v, int position) {
            if (fragment == null) {
                return;
            }
            // Selecting a page copies its slice into episodeItems, e.g. page 1 with 20 per page
            // and 35 URLs copies entries 20 to 34.
            if (fragment.episodePage != position) {
                int pageSize = pageSizeOf(fragment.movie);
                int subIndex = position * pageSize;
                int endIndex = Math.min((subIndex + pageSize), fragment.playUrls.size());
                fragment.episodeItems.clear();
                fragment.episodeItems.addAll(0, fragment.playUrls.subList(subIndex, endIndex));
                fragment.episodePage = position;
            }
        }

        @Override
        public final void onItemClick(View v, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }
    }

    /**
     * 选择当前的电影播放集数
     */
    public static final class ChannelItemListener implements OnAdapterItemListener {
        /**
         * Same 2000 ms double-press wrap as PagingListener, applied to the episode grid.
         */
        public long lastPressTime;
        public MovieDetailsFragment fragment;

        public ChannelItemListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int adapterPos) {
            if (fragment == null) {
                return;
            }
            // Converts the grid position to an episode index: page 2, 10 per page, position 4
            // gives 24.
            int subPos = fragment.pagingGrid.getSelectedPosition() * pageSizeOf(fragment.movie) + adapterPos;
            fragment.setPlayPosition(subPos);
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int adapterPos) {
            if (fragment == null) {
                return;
            }
            scheduleInfoHide(fragment);
            int max = fragment.episodeItems.size();
            int index = fragment.pagingGrid.getSelectedPosition();
            // max counts only the current page. Rows hold 5 episodes for type ids 4 to 7 and 10
            // otherwise, so a full page is two rows; topLimit marks the first row and bottomLimit
            // the last, and with 3 items and 5 per row every item is in both.
            int column = fragment.movie.getTypeId().equals("4") || fragment.movie.getTypeId().equals("5") ||
                    fragment.movie.getTypeId().equals("6") || fragment.movie.getTypeId().equals("7") ? 5 : 10;
            boolean topLimit = (adapterPos < column);
            boolean bottomLimit = (adapterPos >= (max - column));
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    //如果是多播放地址
                    if (fragment.detail.isMultiPlayUrls()) {
                        if (topLimit) {
                            fragment.pagingHelper.scrollTo(fragment.pagingGrid, index);
                            fragment.episodePage = index;
                        }
                    } else {
                        fragment.fullButton.post(new UiTask(this, 17));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // Down from the last row scrolls to and focuses the recommendation row when it
                    // is visible.
                    if (bottomLimit) {
                        if (fragment.recommendRoot.getVisibility() == View.VISIBLE) {
                            //滚动到推荐列表
                            fragment.scrollView.smoothScrollTo(0, fragment.channelGrid.getBottom());
                            fragment.recommendGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            fragment.recommendGrid.requestFocus();
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    ItemBridgeAdapter itemAdapter = (ItemBridgeAdapter) fragment.channelGrid.getAdapter();
                    if (itemAdapter == null) {
                        break;
                    }
                    // Left on the first item or right on the last: the first press reports the
                    // edge, a second within 2000 ms scrolls to the opposite end of the grid.
                    if (adapterPos == 0) {
                        long now = System.currentTimeMillis();
                        if (now - lastPressTime < 2000L) {
                            fragment.episodeAdapter.postScroll(fragment.channelGrid, (itemAdapter.getItemCount() - 1));
                            lastPressTime = 0L;
                        } else {
                            fragment.focusTracker.onHorizontalEdge(v);
                            lastPressTime = now;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    ItemBridgeAdapter itemAdapter = (ItemBridgeAdapter) fragment.channelGrid.getAdapter();
                    if (itemAdapter == null) {
                        break;
                    }
                    if (adapterPos == (itemAdapter.getItemCount() - 1)) {
                        long now = System.currentTimeMillis();
                        if (now - lastPressTime < 2000L) {
                            fragment.episodeAdapter.postScroll(fragment.channelGrid, 0);
                            lastPressTime = 0L;
                        } else {
                            fragment.focusTracker.onHorizontalEdge(v);
                            lastPressTime = now;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }

    /**
     * 倍速监听
     */
    public static final class SpeedListener implements OnAdapterItemListener {
        public MovieDetailsFragment fragment;

        public SpeedListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (fragment == null) {
                return;
            }
            // Clicking the selected row does nothing. Otherwise the old row is marked 2, the new
            // row 0, and the row's value is parsed as a float speed, e.g. a value of 1.5 plays at
            // 1.5x.
            if (fragment.speedIndex == position) {
                return;
            }
            if (fragment.speedIndex < fragment.speedItems.size()) {
                ((DetailsRvItem) fragment.speedItems.get(fragment.speedIndex)).setStatus(2);
                fragment.speedAdapter.notifyItemChanged(fragment.speedIndex);
            }
            if (position < fragment.speedItems.size()) {
                final DetailsRvItem item = (DetailsRvItem) fragment.speedItems.get(position);
                item.setStatus(0);
                fragment.speedAdapter.notifyItemChanged(position);
                //设置倍速
                fragment.videoView.setSpeed(Float.parseFloat(item.getVal()));
            }
            fragment.speedIndex = position;
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }

    /**
     * 解码监听
     */
    public static final class DecodeListener implements OnAdapterItemListener {
        public MovieDetailsFragment fragment;

        public DecodeListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (fragment == null) {
                return;
            }
            if (fragment.decodeIndex == position) {
                return;
            }
            if (fragment.decodeIndex < fragment.decodeItems.size()) {
                ((DetailsRvItem) fragment.decodeItems.get(fragment.decodeIndex)).setStatus(2);
                fragment.decodeAdapter.notifyItemChanged(fragment.decodeIndex);
            }
            if (position < fragment.decodeItems.size()) {
                final DetailsRvItem item = (DetailsRvItem) fragment.decodeItems.get(position);
                item.setStatus(0);
                fragment.decodeAdapter.notifyItemChanged(position);
                //设置解码
                IjkVideoView view = fragment.videoView;
                // The row value is parsed as a boolean, so anything other than "true" turns
                // MediaCodec decoding, auto-rotate and resolution change off together.
                boolean type = Boolean.parseBoolean(item.getVal());
                VodPrefs settings = view.settings;
                if (settings != null) {
                    settings.setUsingMediaCodec(type);
                    view.settings.setMediaCodecAutoRotate(type);
                    view.settings.setMediaCodecResolutionChange(type);
                }

                // Saves progress while still prepared, releases the player and reloads the URL at
                // once so playback restarts with these settings.
                fragment.savePlayProgress();
                fragment.releasePlayer();
                fragment.loadPlayUrl();
            }
            fragment.decodeIndex = position;
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }

    /**
     * 画面比例监听
     */
    public static final class AspectListener implements OnAdapterItemListener {
        public MovieDetailsFragment fragment;

        public AspectListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (fragment == null) {
                return;
            }
            if (fragment.aspectIndex == position) {
                return;
            }
            if (fragment.aspectIndex < fragment.aspectItems.size()) {
                ((DetailsRvItem) fragment.aspectItems.get(fragment.aspectIndex)).setStatus(2);
                fragment.aspectAdapter.notifyItemChanged(fragment.aspectIndex);
            }
            if (position < fragment.aspectItems.size()) {
                final DetailsRvItem item = (DetailsRvItem) fragment.aspectItems.get(position);
                item.setStatus(0);
                fragment.aspectAdapter.notifyItemChanged(position);
                //设置画面比例并保存
                IjkVideoView view = fragment.videoView;
                // The row value is an integer ratio; when it differs from the current one it is
                // saved under pref_key_aspect_ratio, applied to the view and pushed to the render
                // view if one exists.
                int ratio = Integer.parseInt(item.getVal());
                if (view.currentAspectRatio != ratio) {
                    VodPrefs settings = view.settings;
                    String key = settings.context.getString(R.string.pref_key_aspect_ratio);
                    settings.prefs.edit().putInt(key, ratio).apply();
                    view.currentAspectRatio = ratio;
                    RenderView renderView = view.renderView;
                    if (renderView != null) {
                        renderView.setAspectRatio(ratio);
                    }
                }
            }
            fragment.aspectIndex = position;
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }

    /**
     * 音轨监听
     */
    public static final class AudioTrackListener implements OnAdapterItemListener {
        public MovieDetailsFragment fragment;

        public AudioTrackListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (fragment == null) {
                return;
            }
            if (fragment.audioIndex == position) {
                return;
            }
            if (fragment.audioIndex < fragment.audioItems.size()) {
                ((DetailsRvItem) fragment.audioItems.get(fragment.audioIndex)).setStatus(2);
                fragment.audioAdapter.notifyItemChanged(fragment.audioIndex);
            }
            if (position < fragment.audioItems.size()) {
                final DetailsRvItem item = (DetailsRvItem) fragment.audioItems.get(position);
                item.setStatus(0);
                fragment.audioAdapter.notifyItemChanged(position);
                // The row value is a track index passed to selectTrack; nothing changes when the
                // player is not an IjkMediaPlayer, but the index still moves.
                int trackId = Integer.parseInt(item.getVal());
                //切换音轨
                final IjkMediaPlayer mp = PlayerUtils.toIjkPlayer(fragment.videoView.mediaPlayer);
                if (mp != null) {
                    mp.selectTrack(trackId);
                }
                fragment.audioIndex = position;
            }
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }

    /**
     * 字幕选择监听
     */
    public static final class SubtitleListener implements OnAdapterItemListener {
        public MovieDetailsFragment fragment;

        public SubtitleListener(MovieDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (fragment == null) {
                return;
            }
            if (fragment.subtitleIndex == position) {
                return;
            }
            if (fragment.subtitleIndex < fragment.subtitleItems.size()) {
                ((DetailsRvItem) fragment.subtitleItems.get(fragment.subtitleIndex)).setStatus(2);
                fragment.subtitleAdapter.notifyItemChanged(fragment.subtitleIndex);
            }
            if (position < fragment.subtitleItems.size()) {
                final DetailsRvItem item = (DetailsRvItem) fragment.subtitleItems.get(position);
                item.setStatus(0);
                fragment.subtitleAdapter.notifyItemChanged(position);
                fragment.subtitleIndex = position;
                //保存选择的字幕
                String name = item.getVal();
                // The choice is saved per vodId before loadSubtitle runs, because loadSubtitle
                // reads it back through SubtitlesPrefs.getLang.
                SubtitlesPrefs.getInstance().setLang(fragment.movie.getVodId(), name);
                // Row 0 turns subtitles off: hide and clear the view and remove the manager's
                // pending message 2184.
                if (position == 0) {
                    //关闭字幕
                    if (fragment.subtitleView != null) {
                        fragment.subtitleView.setVisibility(View.GONE);
                        fragment.subtitleView.showSubtitle(null);
                        Handler handler = fragment.subtitleView.manager.handler;
                        if (handler != null) {
                            handler.removeMessages(2184);
                        }
                    }
                } else {
                    //加载字幕
                    fragment.loadSubtitle();
                }
            }
        }

        @Override
        public final void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
        }

        @Override
        public final void onItemLongClick(View v, int position) {
        }

        @Override
        public final void onItemSelected(View v, int position) {
        }
    }
}
