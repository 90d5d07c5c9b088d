package support;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Feature flags, read once when first asked.
 */
public final class Features {
    /** Plays through the default audio output unless the system property turns it off. */
    public static final Lazy<Boolean> useDefaultOutput = LazyKt.lazy(
            () -> !"false".equals(System.getProperty("dmsexplorer.default.output")));

    /**
     * Not instantiable. The property is read once, so later changes to it are ignored.
     */
    private Features() {
    }
}
