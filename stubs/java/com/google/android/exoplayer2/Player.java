// Stand-in for ExoPlayer 2.7 (not served): the player interface, its states and its event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    int getCurrentWindowIndex();

    long getContentPosition();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void stop();

    void release();

    /**
     * Only four callbacks, unlike ExoPlayer 2.7, whose listener also reports timeline, loading,
     * repeat, shuffle, playback-parameter and seek-processed changes.
     */
    interface EventListener {
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }
    }
}
