/*
 * Holds one state variable of a service description in final fields. Service maps them by name and
 * links action arguments to them, and allowedValues keeps the list reference passed in.
 */
package upnp;

import java.util.List;

/**
 * A state variable of a service description.
 */
public final class StateVariable {
    public final boolean evented;
    public final String name;
    public final String dataType;
    public final List<String> allowedValues;
    public final String defaultValue;

    public StateVariable(boolean evented, String name, String dataType, List<String> allowedValues, String defaultValue) {
        this.evented = evented;
        this.name = name;
        this.dataType = dataType;
        this.allowedValues = allowedValues;
        this.defaultValue = defaultValue;
    }
}
