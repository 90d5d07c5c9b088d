package props;

import java.util.List;

import cds.CdsObject;

/**
 * Reads a tag of a ContentDirectory object.
 */
public final class PropertyAccess {
    private PropertyAccess() {
    }

    /** The first value of a tag, or null. */
    public static String getValue(CdsObject object, String name) {
        List<String> values = object.tags.getValues(name);
        // A missing tag and an empty list both give null; of repeated values only the first
        // counts.
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }
}
