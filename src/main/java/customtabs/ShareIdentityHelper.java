package customtabs;

import android.app.ActivityOptions;

/**
 * Whether the launched browser may learn this app's identity (API 34 and up).
 */
public final class ShareIdentityHelper {
    private ShareIdentityHelper() {
    }

    public static void setShareIdentity(ActivityOptions options, boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
