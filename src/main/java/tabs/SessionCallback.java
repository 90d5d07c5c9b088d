/*
 * Receives the browser's events for the Custom Tabs session that TabsConnector opens. Every method
 * has an empty body, so navigation, message, layout, warmup and minimize events are all ignored,
 * and the session never reacts to what the browser reports.
 */
package tabs;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

/**
 * The callback of this app's Custom Tabs session; it takes no action on the browser's events.
 */
public final class SessionCallback extends ICustomTabsCallback.Stub {
    public void onNavigationEvent(int event, Bundle extras) {
    }

    public void extraCallback(String name, Bundle args) {
    }

    public void onMessageChannelReady(Bundle extras) {
    }

    public void onPostMessage(String message, Bundle extras) {
    }

    public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
    }

    /**
     * No result bundle is given back to the browser for any named extra callback.
     */
    public Bundle extraCallbackWithResult(String name, Bundle args) {
        return null;
    }

    public void onActivityResized(int height, int width, Bundle extras) {
    }

    public void onWarmupCompleted(Bundle extras) {
    }

    public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
    }

    public void onMinimized(Bundle extras) {
    }

    public void onUnminimized(Bundle extras) {
    }
}
