/*
 * A timer task that schedules a fresh SubscribeTask on the control point's executor. It wraps the
 * task in TaskWrapper, so a runtime failure leaves the subscriber unsubscribed.
 */
package event;

import java.util.TimerTask;

/**
 * Subscribes again, on the control point's executor.
 */
public final class RetryTask extends TimerTask {
    private final Subscriber subscriber;

    public RetryTask(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.owner.taskExecutor.execute(new TaskWrapper(subscriber, new SubscribeTask(subscriber)));
    }
}
