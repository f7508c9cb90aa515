package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the subtitle results and cues on the main thread, where the views are.
 */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public final Executor executor;

    private TaskDispatcher() {
        Handler main = new Handler(Looper.getMainLooper());
        // post queues the task on the main looper, so tasks run later and in order, even when
        // called from the main thread.
        executor = main::post;
    }

    /**
     * Typed as Object, so callers cast it to TaskDispatcher.
     */
    public static Object getInstance() {
        return INSTANCE;
    }
}
