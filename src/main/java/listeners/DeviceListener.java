package listeners;

import kotlin.jvm.functions.Function1;

/**
 * Told of each device that the control point adds or removes.
 */
public final class DeviceListener {
    public final Function1 onAdded;
    public final Function1 onRemoved;

    /**
     * Both callbacks are fixed at construction and cannot be swapped later.
     */
    public DeviceListener(Function1 onAdded, Function1 onRemoved) {
        this.onAdded = onAdded;
        this.onRemoved = onRemoved;
    }
}
