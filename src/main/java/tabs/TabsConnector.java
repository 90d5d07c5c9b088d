/*
 * Connects the app to a browser's Custom Tabs service. bind asks the system to bind the first
 * browser package found. The system's later onServiceConnected call warms the browser up, opens a
 * session and publishes the package and the session in volatile fields that other threads read. A
 * disconnect clears both fields.
 */
package tabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;

import java.util.List;

import task.TabSession;

/**
 * Binds the Custom Tabs service of a tabs browser, if this device has one; browserPackage and
 * session are set once it is connected.
 */
public final class TabsConnector implements ServiceConnection {
    public static volatile String browserPackage;
    public volatile TabSession session;

    public void bind(Context context) {
        List<String> packages = BrowserIntents.getBrowserPackages(context);
        if (!packages.isEmpty()) {
            // Only the first package in the list is bound. With no package, nothing is bound and
            // both fields keep their current values.
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService").setPackage(packages.get(0));
            context.bindService(intent, this, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ICustomTabsService service = ICustomTabsService.Stub.asInterface(binder);
        try {
            service.warmup(0);
            SessionCallback callback = new SessionCallback();
            if (service.newSession(callback)) {
                session = new TabSession(name, callback, null);
            }
        } catch (RemoteException e) {
            // A remote failure returns before browserPackage is set.
            return;
        }
        // This is set even when newSession returns false, so browserPackage can be non-null while
        // session stays null.
        browserPackage = name.getPackageName();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        browserPackage = null;
        session = null;
    }
}
