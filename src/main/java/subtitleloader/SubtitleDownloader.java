/*
 * Keeps one process-wide Worker whose single daemon thread runs enqueued subtitle tasks one at a
 * time, in the order they were submitted. getInstance returns the holder typed as Object, so
 * callers cast it to reach worker.
 */
package subtitleloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and parses subtitle files one after another on a background thread.
 */
public final class SubtitleDownloader {
    private static final SubtitleDownloader INSTANCE = new SubtitleDownloader();

    public final Worker worker = new Worker();

    private SubtitleDownloader() {
    }

    public static Object getInstance() {
        return INSTANCE;
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "SubtitleDownloader");
            // As a daemon, the idle thread does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        });

        public void enqueue(Runnable task) {
            executor.execute(task);
        }
    }
}
