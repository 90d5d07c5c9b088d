/*
 * Captures one property-change notification for a single listener so it can run later as a queued
 * task; invoke() hands the service, timestamp and property list to that listener's callback.
 * SubscriptionInvoker creates one of these for each registered properties listener and posts it to
 * the listener queue.
 */
package upnp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.PropertiesListener;

public final class PropertiesUpdater extends Lambda implements Function0 {
    public final PropertiesListener listener;
    public final Service service;
    public final long timestamp;
    public final List properties;

    public PropertiesUpdater(PropertiesListener listener, Service service, long timestamp, List properties) {
        super(0);
        this.listener = listener;
        this.service = service;
        this.timestamp = timestamp;
        this.properties = properties;
    }

    @Override
    public final Object invoke() {
        // The service and the list are checked only when the task runs, not when it is built, so a
        // null surfaces on the queue's thread.
        PropertiesListener listener = this.listener;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "service");
        List properties = this.properties;
        Intrinsics.checkNotNullParameter(properties, "properties");
        listener.callback.invoke(service, this.timestamp, properties);
        return Unit.INSTANCE;
    }
}
