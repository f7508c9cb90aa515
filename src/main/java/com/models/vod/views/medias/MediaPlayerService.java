package com.models.vod.views.medias;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps the player the video view opened last, so the pages can stop it when they leave.
 */
public final class MediaPlayerService {
    private static IMediaPlayer sMediaPlayer;

    private MediaPlayerService() {
    }

    /**
     * Only one player is kept; a later one replaces the earlier, and stopAll reaches only the
     * last.
     */
    public static synchronized void setMediaPlayer(IMediaPlayer mp) {
        sMediaPlayer = mp;
    }

    /** Forgets the kept player (its owner has released it). */
    public static synchronized void clearPlayer() {
        sMediaPlayer = null;
    }

    /** Stops and releases the kept player, if one is still open. */
    public static synchronized void stopAll() {
        // Synchronized with set and clear, so the check and the release see the same player.
        if (sMediaPlayer != null) {
            sMediaPlayer.stop();
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
