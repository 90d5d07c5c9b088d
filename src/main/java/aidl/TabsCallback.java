package aidl;

import android.os.IInterface;

/**
 * The callback binder of a Custom Tabs session.
 */
public interface TabsCallback extends IInterface {
}
