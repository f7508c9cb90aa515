/*
 * Receives parsed cues and stores a fresh copy on the controller. When a prepared listener is
 * registered, it asks the view to refresh. A second copy is cached under the key derived from the
 * tag.
 */
package subtitle2;

import com.widget.subtitle.widget.SimpleSubtitleView;

import captions.Cue;
import cache.SubtitleCache;

import java.util.ArrayList;
import java.util.List;

public final class CueListCallback implements SubtitleParser.ResultCallback {
    public final SubtitleController controller;
    public final String tag;

    // Stores the loaded cues, refreshes the view and caches a copy under the tag's key
    public final void onCuesLoaded(List<Cue> list) {
        // A null list leaves the controller's cues, the view and the cache unchanged.
        if (list != null) {
            controller.cues = new ArrayList<>(list);
            SubtitleHost.PreparedListener preparedListener = controller.preparedListener;
            if (preparedListener != null) {
                List<Cue> cues = controller.cues;
                // The prepared listener must be a SimpleSubtitleView, or this cast throws.
                SimpleSubtitleView view = (SimpleSubtitleView) preparedListener;
                cues.size();
                view.scheduleRefresh();
            }
            SubtitleCache cache = controller.cache;
            // The cache gets its own copy, so later changes to the controller's list do not reach
            // it.
            ArrayList<Cue> copy = new ArrayList<>(list);
            // The key is computed and stored under the cache's monitor. A null key from keyFor
            // skips caching.
            synchronized (cache) {
                String key = SubtitleCache.keyFor(tag);
                if (key != null) {
                    cache.entries.put(key, copy);
                }
            }
        }
    }

    public CueListCallback(SubtitleController controller, String tag) {
        this.controller = controller;
        this.tag = tag;
    }
}
