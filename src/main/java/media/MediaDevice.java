package media;

import upnp.Device;

/**
 * A device that media is sent to.
 */
public final class MediaDevice {
    public final Device upnpDevice;

    public MediaDevice(Device upnpDevice) {
        // Holds the given device; the field is final, so it never changes.
        this.upnpDevice = upnpDevice;
    }
}
