package task;

/**
 * A Custom Tabs session of the bound browser: its component, callback and id.
 */
public final class TabSession {
    public final Object componentName;
    public final Object callback;
    public final Object sessionId;

    public TabSession(Object componentName, Object callback, Object sessionId) {
        this.componentName = componentName;
        this.callback = callback;
        this.sessionId = sessionId;
    }
}
