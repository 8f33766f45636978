package api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a session's network calls, one after another, off the main thread.
 */
public final class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Tasks already queued still run; later ones are refused.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
