package upnp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.PropertiesListener;

/**
 * Deferred delivery of a full property list with its event timestamp to one listener when the
 * queued task runs.
 */
public final class PropertiesUpdater extends Lambda implements Function0 {
    public final PropertiesListener listener;
    public final Service service;
    public final long timestamp;
    public final List properties;

    public PropertiesUpdater(PropertiesListener listener, Service service, long j8, List list) {
        super(0);
        this.listener = listener;
        this.service = service;
        this.timestamp = j8;
        this.properties = list;
    }

    @Override
    public final Object invoke() {
        PropertiesListener listener = this.listener;
        listener.getClass();
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "service");
        List list = this.properties;
        Intrinsics.checkNotNullParameter(list, "properties");
        // The timestamp is boxed because the callback takes object arguments.
        Long valueOf = Long.valueOf(this.timestamp);
        listener.callback.invoke(service, valueOf, list);
        return Unit.INSTANCE;
    }
}
