package upnp;

/**
 * An icon of a device description; binary holds its bytes once downloaded.
 */
public final class DeviceIcon {
    public final String mimeType;
    public final int height;
    public final int width;
    public final int depth;
    public final String url;
    /**
     * Stays null until the bytes are downloaded; Device.getIcon skips icons where it is null.
     */
    public byte[] binary;

    public DeviceIcon(String mimeType, int height, int width, int depth, String url) {
        this.mimeType = mimeType;
        this.height = height;
        this.width = width;
        this.depth = depth;
        this.url = url;
    }
}
