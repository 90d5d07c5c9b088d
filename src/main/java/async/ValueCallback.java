package async;

/**
 * Receives the answer of an asynchronous request, null when it failed.
 */
public interface ValueCallback {
    /**
     * A null value means failure, so it cannot also carry an answer.
     */
    void onResult(Object value);
}
