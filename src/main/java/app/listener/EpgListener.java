package app.listener;

import android.util.SparseArray;

import app.model.EpgEntry;

/**
 * Told when a channel's EPG has been loaded (null when the request named no channel).
 */
public interface EpgListener {
    /**
     * epgs may be null, so check it before reading.
     */
    void onEpgLoaded(SparseArray<EpgEntry> epgs);
}
