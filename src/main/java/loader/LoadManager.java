package loader;

import android.content.Context;

import com.rendara.interfaces.OnActListener;

import java.util.concurrent.Future;

import livetv.LiveHelper;

/**
 * Start-up loading: MainActivity runs a LoadTask on every start, which reads the cached live
 * channel list so the live page has it before the network list arrives.
 */
public final class LoadManager {
    public static LoadManager sInstance;
    public OnActListener callback;
    public Future<?> loadFuture;

    /**
     * Synchronized, so callers on different threads all get the one instance.
     */
    public static synchronized LoadManager getIns() {
        if (sInstance == null) {
            sInstance = new LoadManager();
        }
        return sInstance;
    }

    public static final class LoadTask implements Runnable {
        public LoadManager manager;
        public final Context context;

        public LoadTask(LoadManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void run() {
            boolean loaded = LiveHelper.InstanceHolder.INSTANCE.ensureLoaded(context);
            // The callback is read after loading, so one set while loading is still used. A null
            // manager or callback skips the notice.
            OnActListener callback = manager == null ? null : manager.callback;
            // onGetDataOver is called only when ensureLoaded reports that the list is there.
            if (loaded && callback != null) {
                callback.onGetDataOver();
            }
        }
    }
}
