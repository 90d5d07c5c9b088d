package cds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags of a DIDL-Lite object by qualified name ("dc:title", "upnp:artist"); an attribute is
 * named after its tag ("res@protocolInfo"). Values keep document order.
 */
public final class Tags {
    /**
     * Linked, so names keep first-seen order; a repeated name collects all its values.
     */
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public void add(String name, String value) {
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<>();
            values.put(name, list);
        }
        list.add(value);
    }

    /** The values of a tag, or null when it has none. */
    public List<String> getValues(String name) {
        // The stored list itself; it is never empty, since a list exists only once a value is
        // added.
        return values.get(name);
    }
}
