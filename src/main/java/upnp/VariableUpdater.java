/*
 * Captures one state-variable change for a single listener so it can run later as a queued task;
 * invoke() passes the service, timestamp, variable name and new value to the listener's
 * four-argument callback. SubscriptionInvoker posts one of these for each evented, non-null
 * change.
 */
package upnp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.VariableListener;

public final class VariableUpdater extends Lambda implements Function0 {
    public final VariableListener listener;
    public final Service service;
    public final long timestamp;
    public final StateVariable variable;
    public final String value;

    public VariableUpdater(VariableListener listener, Service service, long timestamp, StateVariable variable, String value) {
        super(0);
        this.listener = listener;
        this.service = service;
        this.timestamp = timestamp;
        this.variable = variable;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The variable's name is read when the task runs rather than when it is built, and only
        // the name reaches the callback.
        String name = this.variable.name;
        VariableListener listener = this.listener;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(name, "variable");
        String value = this.value;
        Intrinsics.checkNotNullParameter(value, "value");
        listener.callback.invoke(service, this.timestamp, name, value);
        return Unit.INSTANCE;
    }
}
