package cds;

import event.Subscriber;

import upnp.Device;
import upnp.DeviceIcon;

/**
 * A media server that the control point found: its device and the subscriber of its events.
 */
public final class Server {
    public static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
    public final Device device;
    public final Subscriber subscriber;

    public Server(Device device) {
        this.device = device;
        this.subscriber = new Subscriber(device.parent, device.findService(CONTENT_DIRECTORY));
    }

    /** The first icon with its bytes, or null. */
    public DeviceIcon getIcon() {
        for (DeviceIcon icon : device.icons) {
            if (icon.binary != null) {
                return icon;
            }
        }
        return null;
    }
}
