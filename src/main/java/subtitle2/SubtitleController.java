/*
 * Holds state shared by the subtitle pipeline: the loaded cues, the listeners registered by the
 * view, the player polled for position, the handler and thread driving polling, the reusable
 * notifier and a cue cache.
 */
package subtitle2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

import captions.Cue;
import cache.SubtitleCache;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class SubtitleController implements SubtitleHost {

    public SubtitleCache cache = new SubtitleCache(1);
    public ChangeListener changeListener;
    public List<Cue> cues;
    public Handler handler;
    public IMediaPlayer player;
    public CueNotifier pendingTask;
    public PreparedListener preparedListener;
    public HandlerThread thread;

    @Override
    public void setOnSubtitleChangeListener(ChangeListener l) {
        changeListener = l;
    }

    @Override
    public void setOnSubtitlePreparedListener(PreparedListener l) {
        preparedListener = l;
    }
}
