package upnp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.VariableListener;

/**
 * Deferred delivery of one variable change; runs when the queue executes it, passing the
 * variable's name, not the variable object.
 */
public final class VariableUpdater extends Lambda implements Function0 {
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
    public final Object invoke() {
        // The name and value must be non-null at run time, or the check fails before the callback
        // is reached.
        String str = this.variable.name;
        VariableListener listener = this.listener;
        listener.getClass();
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(str, "variable");
        String str2 = this.value;
        Intrinsics.checkNotNullParameter(str2, "value");
        Long valueOf = Long.valueOf(this.timestamp);
        listener.callback.invoke(service, valueOf, str, str2);
        return Unit.INSTANCE;
    }
}
