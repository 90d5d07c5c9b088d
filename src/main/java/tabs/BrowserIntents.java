/*
 * Finds browsers on the device. createViewIntent builds a browsable VIEW intent, and
 * getBrowserPackages keeps those of its handlers whose package also resolves a Custom Tabs
 * service.
 */
package tabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsers of this device.
 */
public final class BrowserIntents {
    private BrowserIntents() {
    }

    public static Intent createViewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** The packages that open web pages and offer a Custom Tabs service. */
    public static List<String> getBrowserPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(createViewIntent("https://"), 0)) {
            // setPackage limits the service lookup to this browser's own package.
            Intent service = new Intent("android.support.customtabs.action.CustomTabsService").setPackage(info.activityInfo.packageName);
            // A null result means the package offers no Custom Tabs service, so it is left out.
            if (pm.resolveService(service, 0) != null) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }
}
