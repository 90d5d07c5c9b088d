/*
 * Handles a command's Integer result code. Zero runs onSuccess and then refreshes the owning
 * session. Null or any non-zero code runs only onError. It always returns Unit.
 */
package app.cast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final Runnable onSuccess;
    public final ControlSession owner;
    public final Runnable onError;

    public ResultCallback(Runnable onSuccess, ControlSession owner, Runnable onError) {
        this.onSuccess = onSuccess;
        this.owner = owner;
        this.onError = onError;
    }

    public final Object invoke(Object obj) {
        Integer error = (Integer)obj;
        if (error == null || error.intValue() != 0) {
            onError.run();
        }
        else {
            onSuccess.run();
            owner.refresh();
        }
        return Unit.INSTANCE;
    }
}
