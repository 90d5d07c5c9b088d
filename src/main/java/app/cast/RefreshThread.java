/*
 * Polls the cast manager's media cache every five seconds and refreshes it under the cache's lock
 * when its stale flag is set. The loop ends when stopRequested is seen at the top of an iteration
 * or when an interrupt arrives during the sleep. Both are set by CastManager.release.
 */
package app.cast;

public final class RefreshThread extends Thread {
    public final CastManager manager;
    /**
     * Volatile, so the write from release on another thread is seen by the loop.
     */
    public volatile boolean stopRequested;

    public RefreshThread(CastManager manager) {
        this.manager = manager;
    }

    public final void run() {
        try {
            for (; ;) {
                if (stopRequested) {
                    return;
                }
                CastManager manager = this.manager;
                synchronized (manager.mediaCache) {
                    if (manager.mediaCache.stale.get()) {
                        manager.mediaCache.refresh();
                    }
                }
                Thread.sleep(CastManager.POLL_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // exit
        }
    }
}
