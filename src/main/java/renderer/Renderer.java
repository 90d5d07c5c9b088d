package renderer;

import upnp.Device;
import upnp.DeviceIcon;

/**
 * A media renderer that the control point found.
 */
public final class Renderer {
    public final Device device;

    public Renderer(Device device) {
        this.device = device;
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
