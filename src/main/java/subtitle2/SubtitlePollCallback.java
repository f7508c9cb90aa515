/*
 * Drives subtitle display from a Handler message loop. Each message reads the player's position
 * and searches owner.cues for a cue with start ≤ position ≤ end. The result, or null, goes through
 * the controller's reused CueNotifier on the dispatcher executor. The same message is then
 * reposted to owner.handler, timed to the cue's end or after 100 ms.
 */
package subtitle2;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import captions.Cue;
import tasks.TaskDispatcher;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Looks up the cue at the player's position, hands it to a {@link CueNotifier}
 * and schedules the next check.
 */
public final class SubtitlePollCallback implements Handler.Callback {
    public SubtitlePollCallback(SubtitleController c) { owner = c; }
    public final SubtitleController owner;
    /**
     * The listener the current pendingTask was built with, compared by reference.
     */
    private Object notifierListener;

    @Override
    public boolean handleMessage(Message msg) {
        // The 100 ms default applies when there is no player, playback is paused, or no cue covers
        // the position.
        long delay = 100;
        try {
            IMediaPlayer player = owner.player;
            if (player != null && player.isPlaying()) {
                long currentPosition = owner.player.getCurrentPosition();
                Cue activeCue = null;

                List<Cue> cues = owner.cues;
                if (cues != null && !cues.isEmpty()) {
                    // The binary search finds the right cue only if cues are ordered by start time
                    // without overlap.
                    int low = 0;
                    int high = cues.size() - 1;
                    while (low <= high) {
                        int mid = (low + high) / 2;
                        Cue cue = cues.get(mid);
                        long startTime = cue.start.millis;

                        // Example with cues 0–1000 and 2000–3000. At position 2500, mid 0 is
                        // passed, so low becomes 1, and mid 1 contains it. At position 1500, mid 1
                        // sends high to 0, the loop ends and the result is null.
                        if (currentPosition < startTime) {
                            if (currentPosition <= cue.end.millis) {
                                high = mid - 1;
                                continue;
                            }
                        } else {
                            long endTime = cue.end.millis;
                            if (currentPosition > endTime) {
                                if (currentPosition >= startTime) {
                                    low = mid + 1;
                                    continue;
                                }
                            } else if (currentPosition < startTime || currentPosition > endTime) {
                                continue;
                            }
                        }
                        activeCue = cue;
                        break;
                    }
                }

                // One CueNotifier is reused per controller until the listener changes, then a new
                // one is created. A null cue is also sent when no cue covers the position.
                CueNotifier task = owner.pendingTask;
                if (task == null || owner.changeListener != notifierListener) {
                    task = new CueNotifier(owner.changeListener);
                    owner.pendingTask = task;
                    notifierListener = owner.changeListener;
                }
                task.cue = activeCue;
                ((TaskDispatcher) TaskDispatcher.getInstance()).executor.execute(task);

                // While a cue is shown, the next poll is timed for its end. For example, end 3000
                // at position 2500 gives 500 ms.
                if (activeCue != null) {
                    delay = activeCue.end.millis - currentPosition;
                }
            }
            Handler handler = owner.handler;
            if (handler != null) {
                // Polling continues only while owner.handler is set; clearing it stops
                // rescheduling after the current message.
                handler.sendEmptyMessageDelayed(0x888, delay);
            }
        } catch (Exception ignored) {
        }
        return true;
    }
}
