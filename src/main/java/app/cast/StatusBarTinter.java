/*
 * Sets an activity's status bar colour, either as given or as a darkened copy of its base colour,
 * and records the base colour by activity class name. The record is dropped when an activity of
 * that class is destroyed, so two live instances of one class share a single entry.
 */
package app.cast;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import support.ActivityLifecycleAdapter;

public final class StatusBarTinter extends ActivityLifecycleAdapter {
    public final HashMap<String, Integer> activityColors = new HashMap<>();

    public final void tintStatusBar(Activity activity, int color, int statusBarColor) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int result;
        // A statusBarColor of 0 selects the derived colour, so transparent black can't be set
        // directly. Each channel becomes round(channel × 0.7), for example 200 → 140 and 255 →
        // 179, and alpha is unchanged.
        if (statusBarColor == 0) {
            // darken the base colour when no explicit status bar colour is given
            result = Color.argb(Color.alpha(color), (int)((float)Color.red(color) * 0.7f + 0.5f), (int)((float)Color.green(color) * 0.7f + 0.5f), (int)((float)Color.blue(color) * 0.7f + 0.5f));
        }
        else {
            result = statusBarColor;
        }
        activity.getWindow().setStatusBarColor(result);
        // The base colour is stored, not the status bar colour actually applied.
        this.activityColors.put(activity.getClass().getName(), color);
    }

    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activityColors.remove(activity.getClass().getName());
    }
}
