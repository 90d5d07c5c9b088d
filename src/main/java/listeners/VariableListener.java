package listeners;

import kotlin.jvm.functions.Function4;

/**
 * Gets each evented variable's change: (service, timestamp, variable name, value).
 */
public final class VariableListener {
    public final Function4 callback;

    /**
     * Fixed at construction; the callback receives four arguments per change.
     */
    public VariableListener(Function4 callback) {
        this.callback = callback;
    }
}
