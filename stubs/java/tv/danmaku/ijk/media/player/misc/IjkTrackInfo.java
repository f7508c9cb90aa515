// Stand-in for ijkplayer's misc.IjkTrackInfo (not served): one track of the platform player.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaPlayer;

public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final IjkMediaFormat format;
    private final String language;

    public IjkTrackInfo(MediaPlayer.TrackInfo info) {
        // Platform subtitle (4) and metadata (5) tracks come out as unknown in this stub.
        int type = info.getTrackType();
        // The platform numbers video 1, audio 2, timed text 3, as ijkplayer does.
        trackType = type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO ? MEDIA_TRACK_TYPE_VIDEO
                : type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO ? MEDIA_TRACK_TYPE_AUDIO
                : type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT ? MEDIA_TRACK_TYPE_TIMEDTEXT
                : MEDIA_TRACK_TYPE_UNKNOWN;
        format = new IjkMediaFormat(info.getFormat());
        language = info.getLanguage();
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public IMediaFormat getFormat() {
        return format;
    }

    @Override
    public String getLanguage() {
        return language;
    }
}
