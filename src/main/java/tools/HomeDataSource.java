package tools;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Source of the home data load: mode 1 is the load after login (the live list is fetched again),
 * mode 0 the first load of the home page. Emits whether there is home data.
 */
public final class HomeDataSource implements ObservableOnSubscribe<Boolean> {
    public final HomeDataLoader loader;
    public final Context context;
    public final int mode;

    public HomeDataSource(HomeDataLoader loader, Context context, int mode) {
        this.loader = loader;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Only mode 1 refreshes; every other mode loads without it. This runs on the subscribing
        // thread.
        boolean loaded = loader.load(context, mode == 1);
        // When the subscriber has gone during the load, the result is dropped.
        if (!emitter.isDisposed()) {
            emitter.onNext(loaded);
            emitter.onComplete();
        }
    }
}
