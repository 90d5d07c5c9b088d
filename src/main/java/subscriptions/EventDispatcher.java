package subscriptions;

import kotlin.jvm.functions.Function3;

/**
 * Hands each NOTIFY of a known subscription to its callback: (service, timestamp, properties).
 */
public final class EventDispatcher {
    public final SubscriptionStore store;
    /**
     * The raw Function3 leaves its argument types unchecked; they go in the documented order.
     */
    public final Function3 callback;

    public EventDispatcher(SubscriptionStore store, Function3 callback) {
        this.store = store;
        this.callback = callback;
    }
}
