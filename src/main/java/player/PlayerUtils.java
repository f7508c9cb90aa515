package player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The ijk player behind the video view's player, for its track calls; null for another player. */
public final class PlayerUtils {
    public static IjkMediaPlayer toIjkPlayer(IMediaPlayer player) {
        // instanceof is false for null, so a null player also gives null.
        return player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
    }
}
