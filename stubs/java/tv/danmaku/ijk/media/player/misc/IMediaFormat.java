// Stand-in for ijkplayer's misc.IMediaFormat (not served).
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);
}
