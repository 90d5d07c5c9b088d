/*
 * Mutable record of a named entry with an enabled flag, string value and state variable.
 */
package upnp;

public final class StateEntry {
    public String name;
    public boolean enabled;
    public String value;
    public StateVariable variable;
}
