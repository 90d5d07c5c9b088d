/*
 * An immutable record of a name, a value string and an ItemTextType. The constructor rejects null
 * for any of the three through Kotlin's parameter checks.
 */
package app.upnp.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NamedValue {

    public final String name;
    public final String value;
    public final ItemTextType type;

    public NamedValue(String name, String value, ItemTextType type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(type, "type");
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
