package app.cast;

/**
 * Treats an integer result of 0 as success; null or any other code runs onError.
 */
public final class ResultCallback implements D3.b_2 {
    public final Runnable onSuccess;
    public final ControlSession owner;
    public final Runnable onError;

    public ResultCallback(Runnable onSuccess, ControlSession owner, Runnable onError) {
        this.onSuccess = onSuccess;
        this.owner = owner;
        this.onError = onError;
    }

    public final Object m(Object obj) {
        Integer error = (Integer)obj;
        Runnable onSuccess = this.onSuccess;
        E3.j_2.e(onSuccess, "$onSuccess");
        ControlSession owner = this.owner;
        E3.j_2.e(owner, "this$0");
        Runnable onError = this.onError;
        E3.j_2.e(onError, "$onError");
        if (error == null || error.intValue() != 0) {
            onError.run();
        }
        else {
            onSuccess.run();
            // The owner refreshes only after a success, once onSuccess has run.
            owner.refresh();
        }
        return q3.l_2.a;
    }
}
