package upnp;

import listeners.VariableListener;

/**
 * Deferred delivery of one variable change; runs when the queue executes it, passing the
 * variable's name, not the variable object.
 */
public final class VariableUpdater extends E3.l_2 implements D3.a_2 {
    public final VariableListener listener;
    public final Service service;
    public final long timestamp;
    public final StateVariable variable;
    public final String value;

    public VariableUpdater(VariableListener listener, Service service, long j8, StateVariable variable, String str) {
        super(0);
        this.listener = listener;
        this.service = service;
        this.timestamp = j8;
        this.variable = variable;
        this.value = str;
    }

    @Override
    public final Object a() {
        // The name and value must be non-null at run time, or the check fails before the callback
        // is reached.
        String str = this.variable.name;
        VariableListener listener = this.listener;
        listener.getClass();
        Service service = this.service;
        E3.j_2.e(service, "service");
        E3.j_2.e(str, "variable");
        String str2 = this.value;
        E3.j_2.e(str2, "value");
        Long valueOf = Long.valueOf(this.timestamp);
        listener.callback.b(service, valueOf, str, str2);
        return q3.l_2.a;
    }
}
