package cache;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import captions.Cue;

/**
 * Parsed subtitles kept by their source key, so choosing the same subtitle again shows it without
 * loading; holds at most capacity lists, dropping the one used longest ago.
 */
public final class SubtitleCache {
    /**
     * Access order is on (true below), so each get moves its entry to the end and the eldest entry
     * is the one used longest ago.
     */
    public final Map<String, List<Cue>> entries;

    public SubtitleCache(final int capacity) {
        entries = new LinkedHashMap<String, List<Cue>>(4, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, List<Cue>> eldest) {
                // Checked after each put: once size passes capacity the eldest list is dropped, so
                // at most capacity lists stay.
                return size() > capacity;
            }
        };
    }

    /** The cache key of a source key; null for an empty one. */
    public static String keyFor(String key) {
        return key == null || key.isEmpty() ? null : "subtitle_" + key;
    }
}
