package subscriptions;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The subscriptions by SID, under one lock.
 */
public final class SubscriptionStore {
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * The map is a plain HashMap: read and change it only while holding lock.
     */
    public final HashMap<String, Subscription> subscriptions = new HashMap<>();
}
