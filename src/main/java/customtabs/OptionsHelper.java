package customtabs;

import android.app.ActivityOptions;

/**
 * Activity options of a Custom Tabs launch.
 */
public final class OptionsHelper {
    private OptionsHelper() {
    }

    public static ActivityOptions makeBasic() {
        return ActivityOptions.makeBasic();
    }
}
