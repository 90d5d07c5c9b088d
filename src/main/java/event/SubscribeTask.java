/*
 * Subscribes the subscriber's service once. If that fails, it schedules a RetryTask after ten
 * seconds on a shared daemon timer.
 */
package event;

import java.util.Timer;

/**
 * Subscribes to the service's events; a failure retries after RETRY_MS.
 */
public final class SubscribeTask implements Runnable {
    public static final long RETRY_MS = 10000;
    private static final Timer RETRIES = new Timer("subscribe-retry", true);
    private final Subscriber subscriber;

    public SubscribeTask(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        Subscriber subscriber = this.subscriber;
        // Does nothing without a service or when already subscribed, so repeated retries don't
        // subscribe twice.
        if (subscriber.service == null || subscriber.subscribed) {
            return;
        }
        subscriber.subscribed = subscriber.owner.subscribe(subscriber.service);
        if (!subscriber.subscribed) {
            subscriber.timer = new RetryTask(subscriber);
            // The retry is stored in subscriber.timer, which replaces any earlier one.
            RETRIES.schedule(subscriber.timer, RETRY_MS);
        }
    }
}
