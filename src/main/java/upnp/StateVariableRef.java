/*
 * Immutable reference to a state variable by name, with an enabled flag.
 */
package upnp;

import kotlin.jvm.internal.Intrinsics;

public final class StateVariableRef {
    public final String name;
    public final boolean enabled;
    public final StateVariable relatedStateVariable;

    /**
     * The name and the related variable must be non-null, and both are checked before any field is
     * assigned.
     */
    public StateVariableRef(String name, boolean enabled, StateVariable relatedStateVariable) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(relatedStateVariable, "relatedStateVariable");
        this.name = name;
        this.enabled = enabled;
        this.relatedStateVariable = relatedStateVariable;
    }
}
