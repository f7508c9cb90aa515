// Stand-in for ExoPlayer 2.7 (not served), without a decoder: prepare() loads the media
// source (the catch-up playlist, with its time range) on a background thread and reports the
// player states to the listeners: buffering, then ready (or an error), then ended once the
// range's length has played by the clock.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final TrackSelector trackSelector;
    private final Runnable endCheck = this::checkEnded;
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long clockStartMs;
    private long durationMs = C.TIME_UNSET;
    private int windowIndex;
    private int prepareCount;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** The source last given to prepare. */
    public MediaSource getMediaSource() {
        return source;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            positionMs = 0;
            windowIndex = 0;
        }
        durationMs = C.TIME_UNSET;
        final int generation = ++prepareCount;
        setState(STATE_BUFFERING);
        // Each prepare loads on a new thread; a result posted after a later prepare, stop or
        // release no longer matches prepareCount and is dropped, whereas ExoPlayer prepares on its
        // own playback thread.
        new Thread(() -> {
            try {
                long duration = mediaSource.prepareSource();
                handler.post(() -> {
                    if (generation == prepareCount) {
                        durationMs = duration;
                        trackSelector.onSelected();
                        for (EventListener l : listeners) {
                            // Tracks are always reported empty here, unlike ExoPlayer, which
                            // reports the source's tracks.
                            l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
                        }
                        setState(STATE_READY);
                    }
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (generation == prepareCount) {
                        setState(STATE_IDLE);
                        ExoPlaybackException error = new ExoPlaybackException(e);
                        for (EventListener l : listeners) {
                            l.onPlayerError(error);
                        }
                    }
                });
            }
        }, "ExoPlayerStandIn").start();
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
        state = newState;
        scheduleEndCheck();
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private boolean clockRuns() {
        return state == STATE_READY && playWhenReady;
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (clockRuns() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (clockRuns() && durationMs != C.TIME_UNSET && getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            scheduleEndCheck();
            for (EventListener l : listeners) {
                l.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /**
     * Position is the saved position plus wall-clock time while ready and playing, capped at the
     * duration, unlike ExoPlayer, which follows the rendered media.
     */
    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (clockRuns()) {
            position += SystemClock.elapsedRealtime() - clockStartMs;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        // C.TIME_UNSET becomes 0 here, while ExoPlayer seeks to the default position.
        this.positionMs = Math.max(0, positionMs);
        clockStartMs = SystemClock.elapsedRealtime();
        scheduleEndCheck();
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(1);
        }
    }

    @Override
    public void stop() {
        prepareCount++;
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        prepareCount++;
        handler.removeCallbacks(endCheck);
        listeners.clear();
        state = STATE_IDLE;
    }
}
