package upnp;

import java.io.IOException;

/**
 * A UPnP error that an action answered, with its error code.
 */
public final class ActionException extends IOException {
    public final int code;

    public ActionException(int code, String description) {
        // The message is the code, a space, then the description; 401 and "Invalid Action" give
        // "401 Invalid Action".
        super(code + " " + description);
        this.code = code;
    }
}
