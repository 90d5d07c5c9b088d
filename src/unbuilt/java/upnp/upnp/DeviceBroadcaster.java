package upnp;

import java.util.concurrent.CopyOnWriteArraySet;

import listeners.DeviceListener;

/**
 * Kind 0 reports the device as added to every listener, any other kind as removed; listeners run
 * in turn on the calling thread.
 */
public final class DeviceBroadcaster extends E3.l_2 implements D3.a_2 {
    public final int kind;
    public final ControlPoint controlPoint;
    public final Device device;

    public DeviceBroadcaster(ControlPoint controlPoint, Device device, int i) {
        super(0);
        this.kind = i;
        this.controlPoint = controlPoint;
        this.device = device;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Iterating the copy-on-write set sees a snapshot, so listeners added or removed
                // during the loop do not disturb this pass.
                for (DeviceListener listener : (CopyOnWriteArraySet<DeviceListener>) this.controlPoint.deviceListeners) {
                    listener.getClass();
                    Device device = this.device;
                    E3.j_2.e(device, "device");
                    listener.onAdded.m(device);
                }
                return q3.l_2.a;
            default:
                for (DeviceListener listener2 : (CopyOnWriteArraySet<DeviceListener>) this.controlPoint.deviceListeners) {
                    listener2.getClass();
                    Device device2 = this.device;
                    E3.j_2.e(device2, "device");
                    listener2.onRemoved.m(device2);
                }
                return q3.l_2.a;
        }
    }
}
