/*
 * Implements ServerListener with an empty callback, so it ignores every server change.
 */
package media;

import java.util.List;

import server.ServerListener;

/**
 * The ServerListener that does nothing.
 */
public final class CallbackStub implements ServerListener {
    public CallbackStub(int kind) {
    }

    public void onServersChanged(List servers) {
    }
}
