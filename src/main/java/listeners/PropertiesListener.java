package listeners;

import kotlin.jvm.functions.Function3;

/**
 * Gets every event of a subscribed service: (service, timestamp, list of (name, value) pairs).
 */
public final class PropertiesListener {
    public final Function3 callback;

    /**
     * Fixed at construction; one callback receives every event.
     */
    public PropertiesListener(Function3 callback) {
        this.callback = callback;
    }
}
