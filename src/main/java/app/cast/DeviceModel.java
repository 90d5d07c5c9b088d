package app.cast;

import media.MediaDevice;

/**
 * The device that the selected renderer stands for.
 */
public final class DeviceModel {
    /**
     * Fixed once the model is made, so another device needs a new DeviceModel.
     */
    public final MediaDevice device;

    public DeviceModel(MediaDevice device) {
        this.device = device;
    }
}
