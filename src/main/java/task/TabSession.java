package task;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;

/**
 * A Custom Tabs session of the bound browser: its component, callback and id.
 */
public final class TabSession {
    public final ComponentName componentName;
    public final ICustomTabsCallback callback;
    /**
     * May be null; TabsConnector always passes null here.
     */
    public final PendingIntent sessionId;

    public TabSession(ComponentName componentName, ICustomTabsCallback callback, PendingIntent sessionId) {
        this.componentName = componentName;
        this.callback = callback;
        this.sessionId = sessionId;
    }
}
