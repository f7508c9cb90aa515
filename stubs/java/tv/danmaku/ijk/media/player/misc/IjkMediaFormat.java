// Stand-in for ijkplayer's misc.IjkMediaFormat (not served): wraps the platform track format.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;

public class IjkMediaFormat implements IMediaFormat {
    public final MediaFormat format;

    public IjkMediaFormat(MediaFormat format) {
        this.format = format;
    }

    @Override
    public String getString(String name) {
        return format == null || !format.containsKey(name) ? null : format.getString(name);
    }
}
