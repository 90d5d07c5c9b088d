/*
 * Deferred notification that tells every device listener registered on a control point about one
 * device, either as added or as removed. The constructor only captures the control point, the
 * device and a kind code; nothing happens until invoke() runs, and the listener set is read at
 * that moment.
 */
package upnp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import listeners.DeviceListener;

public final class DeviceBroadcaster extends Lambda implements Function0 {
    public final int kind;
    public final ControlPoint controlPoint;
    public final Device device;

    public DeviceBroadcaster(ControlPoint controlPoint, Device device, int kind) {
        super(0);
        this.kind = kind;
        this.controlPoint = controlPoint;
        this.device = device;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reports an addition through onAdded, and any other kind value reports a removal
        // through onRemoved. With no listeners the loop body never runs, so a null device is never
        // checked.
        switch (this.kind) {
            case 0:
                for (DeviceListener listener : this.controlPoint.deviceListeners) {
                    Device device = this.device;
                    Intrinsics.checkNotNullParameter(device, "device");
                    listener.onAdded.invoke(device);
                }
                return Unit.INSTANCE;
            default:
                for (DeviceListener listener : this.controlPoint.deviceListeners) {
                    Device device = this.device;
                    Intrinsics.checkNotNullParameter(device, "device");
                    listener.onRemoved.invoke(device);
                }
                return Unit.INSTANCE;
        }
    }
}
