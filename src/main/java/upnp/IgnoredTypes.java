package upnp;

import java.util.Collections;
import java.util.Set;

/**
 * Device types whose service descriptions may fail to download; none by default.
 */
public final class IgnoredTypes {
    /**
     * Immutable and empty, so no device type is excused.
     */
    public static final Set<String> types = Collections.emptySet();

    private IgnoredTypes() {
    }
}
