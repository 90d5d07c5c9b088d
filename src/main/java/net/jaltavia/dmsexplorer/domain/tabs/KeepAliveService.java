package net.jaltavia.dmsexplorer.domain.tabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by a Custom Tabs browser to keep this app's process alive while a tab is open.
 */
public final class KeepAliveService extends Service {
    /**
     * A plain Binder with no methods of its own: the binding itself matters, nothing is called on
     * it.
     */
    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
