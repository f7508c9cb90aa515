/*
 * Wraps one IjkMediaPlayer at a time in a small state machine. currentState records what the
 * player is actually doing and targetState records what the caller asked for, so start, pause and
 * seekTo calls made before preparation are kept and applied in the prepared callback. setVideoPath
 * releases any previous player and opens a new one asynchronously; each callback on the new player
 * updates state and video size before passing the event to the listener the page has set. The
 * surface callback attaches the display to whichever player exists, so the surface may be created
 * before or after the player. Each opened player is registered with MediaPlayerService, and
 * release removes it again.
 */
package com.models.vod.views.medias;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import vod.util.VodPrefs;

/**
 * The video view of the VOD details page and the live page: opens a player for a path, shows it on
 * its RenderView and hands the player's events to the page's listeners.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * ERROR, IDLE and PREPARING are the states in which isInPlaybackState refuses calls to the
     * player.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public Context appContext;
    public VodPrefs settings;
    public RenderView renderView;
    public IMediaPlayer mediaPlayer;
    /** Request headers for the next player; a page may set them before a player exists. */
    public Map<String, String> headers;
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public int videoWidth;
    public int videoHeight;
    /**
     * Field initializers run before the constructor body, so init already sees this value when it
     * passes it to the RenderView.
     */
    public int currentAspectRatio = getAspectRatioDefault();
    private String videoPath;
    private SurfaceHolder surfaceHolder;
    /**
     * A position in milliseconds waiting to be applied once the player is prepared; 0 means there
     * is none.
     */
    private long seekWhenPrepared;
    /**
     * Remembered so that a player opened while voice mode is on starts muted.
     */
    private boolean voiceMode;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        appContext = context.getApplicationContext();
        settings = new VodPrefs(appContext);
        renderView = new RenderView(context);
        renderView.setAspectRatio(currentAspectRatio);
        // The view is centred with wrap-content so that RenderView's own onMeasure decides its
        // size inside this frame.
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        renderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeping the holder lets openVideo attach a player that is created after the
                // surface already exists.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The display is detached when the surface goes away, and the next surfaceCreated
                // attaches it again.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public static int getAspectRatioDefault() {
        return RenderView.AR_ASPECT_FIT_PARENT;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path discards any seek that was still pending for the previous video.
        seekWhenPrepared = 0;
        openVideo();
    }

    /** The path last given to setVideoPath. */
    public String getVideoPath() {
        return videoPath;
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // release(false) keeps targetState, so a start() requested before the switch still applies
        // to the new player.
        release(false);
        ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        // Order matters here: the size goes to the RenderView first, then the page's listener
        // runs, then the pending seek, then playback if it was requested; for example,
        // seekTo(30000) called while preparing stores 30000, and here the player seeks to 30 s
        // before it starts.
        player.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            renderView.setVideoSize(videoWidth, videoHeight);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (seekWhenPrepared != 0) {
                seekTo((int) seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            renderView.setVideoSize(width, height);
        });
        player.setOnCompletionListener(mp -> {
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The listener's result tells the player whether the error was handled; with no
            // listener this returns false.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        // Headers are used once: they are cleared after being applied, so the next player opens
        // without them unless a page sets them again.
        if (headers != null) {
            player.updateHeader(headers);
            headers = null;
        }
        try {
            // Any exception from setup, including one from prepareAsync, skips the rest of the
            // block and puts the view in the error state.
            player.setDataSource(appContext, Uri.parse(videoPath), null);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            if (voiceMode) {
                player.setVolume(0f, 0f);
            }
            player.prepareAsync();
            currentState = STATE_PREPARING;
            // The player is registered only after prepareAsync was called without an exception.
            MediaPlayerService.setMediaPlayer(player);
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                // A failed setup is reported to the page's listener as what=1, extra=0, just like
                // an error from the player itself.
                onErrorListener.onError(player, 1, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        // Player calls are allowed only once prepare has finished, that is in PREPARED, PLAYING,
        // PAUSED or PLAYBACK_COMPLETED.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // targetState is set even when the player is not ready, so the prepared callback starts
        // playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Likewise, recording PAUSED stops the prepared callback from starting playback.
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Not ready yet: the position is stored and applied by the prepared callback.
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 means no duration is known yet, which a caller can tell apart from a position of 0.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer == null ? null : mediaPlayer.getTrackInfo();
    }

    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /** While the voice search listens, the player is muted. */
    public void setVoiceMode(boolean voiceMode) {
        this.voiceMode = voiceMode;
        if (mediaPlayer != null) {
            float volume = voiceMode ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Releases the player; clearTargetState also forgets that playback was asked for. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // The player is reset and then released, removed from MediaPlayerService, and audio
            // focus is given up; when there is no player, nothing happens at all.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            MediaPlayerService.clearPlayer();
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }
}
