/*
 * A TextView that shows timed subtitle cues held by a SubtitleController, which every constructor
 * creates. setSubtitlePath tears down any earlier lookup thread and handler and starts a fresh
 * HandlerThread. It then either takes the cues from the controller's cache or enqueues a LoadTask
 * on the downloader's worker with a CueListCallback. Once cues are prepared, the view posts a
 * delayed message to the lookup handler, and each changed cue arrives through onSubtitleChanged to
 * update the text and background. release, which also runs on detach, stops the thread and clears
 * the handler, the cues and the pending task.
 */
package com.widget.subtitle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rendara.utils.Utils;

import subtitle2.LoadTask;
import subtitle2.SubtitlePollCallback;
import subtitle2.CueListCallback;
import subtitle2.SubtitleController;
import subtitle2.SubtitleHost;
import subtitle2.SubtitleHost.ChangeListener;
import subtitle2.SubtitleHost.PreparedListener;
import captions.Cue;
import subtitleloader.SubtitleDownloader;
import cache.SubtitleCache;
import mediasource.SubtitleSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("AppCompatCustomView")
public class SimpleSubtitleView extends TextView implements SubtitleHost,
        ChangeListener, PreparedListener {

    /**
     * Created in every constructor through initListeners, so the methods below read it without a
     * null check.
     */
    public SubtitleController manager;

    /**
     * Tracks whether backupBackground is currently shown, so showSubtitle sets the background once
     * per run of non-empty cues rather than on every cue.
     */
    public AtomicBoolean backgroundApplied = new AtomicBoolean(false);
    public Drawable backupBackground;

    public SimpleSubtitleView(Context context) {
        super(context);
        initListeners();
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * Each step checks for null first, so a second call does nothing more; the thread is quit
     * before the handler's queued messages are dropped, and all four controller fields end up
     * null.
     */
    public final void release() {
        HandlerThread thread = manager.thread;
        if (thread != null) {
            thread.quit();
            manager.thread = null;
        }
        Handler handler = manager.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            manager.handler = null;
        }
        manager.cues = null;
        manager.pendingTask = null;
    }

    /**
     * Registers this view as both the prepared and the change listener, so cue events flow back
     * into scheduleRefresh and showSubtitle until a caller replaces them through the setters
     * below.
     */
    public final void initListeners() {
        manager = new SubtitleController();
        manager.setOnSubtitlePreparedListener(this);
        manager.setOnSubtitleChangeListener(this);
    }

    /**
     * A null cue or one with empty text clears both text and background; otherwise the backup
     * background is applied once and the cue text is parsed as HTML, so its markup renders as
     * styled text.
     */
    public final void showSubtitle(Cue item) {
        // background controls
        String text = item == null ? "" : item.text;
        if (TextUtils.isEmpty(text)) {
            // remove
            setBackground(null);
            setText(text);
            backgroundApplied.set(false);
        } else {
            // If backupBackground is null the flag stays false, so this check repeats on each cue
            // until a background is supplied.
            if (!backgroundApplied.get()) {
                if (backupBackground != null) {
                    setBackground(backupBackground);
                    backgroundApplied.set(true);
                }
            }
            // then content
            setText(Html.fromHtml(item.text));
        }
    }

    /**
     * Does nothing until the controller has both a player and a live handler, so a call before
     * setSubtitlePath or after release is ignored.
     */
    public final void scheduleRefresh() {
        if (manager.player != null) {
            Handler handler = manager.handler;
            if (handler != null) {
                // restart the subtitle lookup after a short delay
                handler.removeMessages(2184);
                // Removing the message first keeps at most one of this kind queued, so several
                // prepares within 100 ms collapse into a single delayed message.
                manager.handler.sendEmptyMessageDelayed(2184, 100L);
            }
        }
    }

    /** MARK: override **/
    @Override
    public final void onDetachedFromWindow() {
        // Stops the lookup thread before the view leaves the window, so it does not keep running
        // for a detached view.
        release();
        super.onDetachedFromWindow();
    }

    /** MARK: impl **/
    public void setSubtitlePath(SubtitleSource source) {
        // Same teardown as release, done here so a new source never shares the previous thread,
        // handler or cue list.
        HandlerThread thread = manager.thread;
        List list = null;
        if (thread != null) {
            thread.quit();
            manager.thread = null;
        }
        Handler handler = manager.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            manager.handler = null;
        }
        manager.cues = null;
        manager.pendingTask = null;
        (manager.thread = new HandlerThread("SubtitleFindThread")).start();
        // The handler is bound to the new thread's looper, so messages sent to it are handled by
        // SubtitlePollCallback on that thread, not the UI thread.
        manager.handler = new Handler(manager.thread.getLooper(), new SubtitlePollCallback(manager));
        String key;
        if (source == null) {
            key = null;
        } else {
            // the source key is the MD5 of its name, language and path
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(source.name)) {
                builder.append(source.name);
            }
            if (!TextUtils.isEmpty(source.language)) {
                builder.append(source.language);
            }
            if (!TextUtils.isEmpty(source.path)) {
                builder.append(source.path);
            }
            // When name, language and path are all empty, the key stays as whatever the source
            // already carried.
            if (builder.length() > 0) {
                source.key = Utils.MD5(builder.toString());
            }
            key = source.key;
        }
        // A null source or an empty key stops here, which leaves the new thread running with no
        // cues.
        if (!TextUtils.isEmpty(key)) {
            String language = source.language;
            SubtitleCache cache = manager.cache;
            String cacheKey = SubtitleCache.keyFor(key);
            if (cacheKey != null) {
                list = (List) cache.entries.get(cacheKey);
            }
            manager.cues = list;
            // On a cache hit the cues are reported at once; with the default listener this leads
            // to scheduleRefresh.
            if (list != null && !list.isEmpty()) {
                PreparedListener preparedListener = manager.preparedListener;
                if (preparedListener != null) {
                    List<Cue> subtitles = manager.cues;
                    preparedListener.onSubtitlePrepared(subtitles, subtitles.size());
                }
            } else {
                // Chinese lines are joined without a space
                String separator = !TextUtils.isEmpty(language) && language.startsWith("zh") ? "" : " ";
                CueListCallback callback = new CueListCallback(manager, key);
                String path = source.path;
                // The last LoadTask argument is 0 for paths starting with "http" and 1 otherwise;
                // an empty path enqueues nothing, so no cues ever arrive.
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("http")) {
                        LoadTask task = new LoadTask(path, separator, source.name, source.language, callback, 0);
                        ((SubtitleDownloader) SubtitleDownloader.getInstance()).worker.enqueue(task);
                    } else {
                        LoadTask task = new LoadTask(path, separator, source.name, source.language, callback, 1);
                        ((SubtitleDownloader) SubtitleDownloader.getInstance()).worker.enqueue(task);
                    }
                }
            }
        }
    }

    public void setBackupBackground(Drawable backupBackground) {
        this.backupBackground = backupBackground;
    }

    /**
     * call back listeners
     */
    @Override
    public void setOnSubtitleChangeListener(ChangeListener listener) {
        manager.setOnSubtitleChangeListener(listener);
    }

    @Override
    public void setOnSubtitlePreparedListener(PreparedListener listener) {
        manager.setOnSubtitlePreparedListener(listener);
    }

    @Override
    public void onSubtitlePrepared(List<Cue> subtitles, int sourceSize) {
        scheduleRefresh();
    }

    @Override
    public void onSubtitleChanged(Cue subtitle) {
        showSubtitle(subtitle);
    }
}
