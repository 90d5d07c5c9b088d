package app.cast;

/**
 * A control session whose state is read again after an action succeeds.
 */
public interface ControlSession {
    /**
     * Reads the session's state again; RendererController does this by polling at once.
     */
    void refresh();
}
