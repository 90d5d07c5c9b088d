package common;

import android.util.Log;

/**
 * Reports what the app could not do.
 */
public final class ObjectProperties {
    public static final String TAG = "MediaBrowser";

    private ObjectProperties() {
    }

    /**
     * Only logs a warning under TAG; nothing is shown to the user.
     */
    public static void onActivityNotFound() {
        Log.w(TAG, "no activity opens this link");
    }
}
