package event;

/**
 * Runs a subscriber's task; a task that fails leaves the subscriber unsubscribed.
 */
public final class TaskWrapper implements Runnable {
    private final Subscriber subscriber;
    private final Runnable task;

    public TaskWrapper(Subscriber subscriber, Runnable task) {
        this.subscriber = subscriber;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            subscriber.subscribed = false;
        }
    }
}
