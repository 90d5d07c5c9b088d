package upnp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable reference to a state variable; name and relatedStateVariable must be non-null.
 */
public final class StateVariableRef {
    public final String name;
    public final boolean enabled;
    public final StateVariable relatedStateVariable;

    public StateVariableRef(String str, boolean z5, StateVariable relatedStateVariable) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(relatedStateVariable, "relatedStateVariable");
        this.name = str;
        this.enabled = z5;
        this.relatedStateVariable = relatedStateVariable;
    }
}
