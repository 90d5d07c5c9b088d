/*
 * Runs posted Kotlin functions on one daemon thread named by the caller, so they run in posting
 * order and never in parallel.
 */
package upnp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Runs posted tasks one after another on its own thread.
 */
public final class TaskQueue {
    private final ExecutorService executor;

    public TaskQueue(String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void post(Function0<?> task) {
        // After shutdown, posts are dropped; shutdownNow also interrupts the task that is running.
        if (!executor.isShutdown()) {
            executor.execute(task::invoke);
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
