package upnp;

import java.util.List;

import listeners.PropertiesListener;

/**
 * Deferred delivery of a full property list with its event timestamp to one listener when the
 * queued task runs.
 */
public final class PropertiesUpdater extends E3.l_2 implements D3.a_2 {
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
    public final Object a() {
        PropertiesListener listener = this.listener;
        listener.getClass();
        Service service = this.service;
        E3.j_2.e(service, "service");
        List list = this.properties;
        E3.j_2.e(list, "properties");
        // The timestamp is boxed because the callback takes object arguments.
        Long valueOf = Long.valueOf(this.timestamp);
        listener.callback.g(service, valueOf, list);
        return q3.l_2.a;
    }
}
