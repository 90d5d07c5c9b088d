package app.upnp.ui;

import E3.j_2;

public final class NamedValue {

    public final String name;
    public final String value;
    public final ItemTextType type;

    /**
     * All three arguments must be non-null; the checks fail fast on null.
     */
    public NamedValue(String name, String value, ItemTextType type) {
        j_2.e(name, "name");
        j_2.e(value, "value");
        j_2.e(type, "type");
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
