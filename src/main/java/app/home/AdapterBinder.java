package app.home;

import io.reactivex.functions.Consumer;

/**
 * Hands the loaded list adapter to the grid's bridge adapter so the UI refreshes.
 */
public final class AdapterBinder implements Consumer {
    public final FavHistoryFragment fragment;

    public AdapterBinder(FavHistoryFragment f) {
        this.fragment = f;
    }

    @Override
    public final void accept(Object adapter) {
        // Runs on the main thread because of deliverOn in loadMovies. It swaps the list shown by
        // the grid.
        fragment.gridBridge.setAdapter((androidx.leanback.widget.ArrayObjectAdapter) adapter);
    }
}
