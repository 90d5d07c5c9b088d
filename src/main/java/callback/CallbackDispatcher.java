package callback;

/**
 * The cast manager's wake handler; it holds its owner.
 */
public final class CallbackDispatcher {
    /**
     * Set once in the constructor and never replaced.
     */
    public final Object owner;

    public CallbackDispatcher(int kind, Object owner) {
        this.owner = owner;
    }
}
