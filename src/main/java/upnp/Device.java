package upnp;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import listeners.Message;

/**
 * A UPnP device: the SSDP message that announced it (locator), its description and services.
 */
public final class Device {
    public final ControlPoint parent;
    public final Message locator;
    public String location;
    public String xml;
    public String urlBase;
    public String deviceType;
    public String friendlyName;
    public String manufacturer;
    public String manufacturerUrl;
    public String modelName;
    public String modelNumber;
    public String modelDescription;
    public String modelUrl;
    public String serialNumber;
    public String udn;
    public String presentationUrl;
    public final ArrayList<Service> services = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public final ArrayList<DeviceIcon> icons = new ArrayList<>();
    public final LinkedHashMap<String, LinkedHashMap<String, String>> namespaces = new LinkedHashMap<>();
    /** When the announcement runs out (max-age), in ms of System.currentTimeMillis(). */
    public volatile long expiry;

    public Device(ControlPoint parent, Message locator) {
        this.parent = parent;
        this.locator = locator;
        // Copied from the announcing message's LOCATION header; resolve falls back to it when the
        // description sets no URLBase.
        this.location = locator.getHeader("LOCATION");
    }

    /** The host of the description's URL. */
    public String getIpAddress() {
        // Taken from the locator's URL, so URLBase never changes the reported host.
        return locator.getUrl().getHost();
    }

    /** The URL of a path of this device: relative ones resolve against URLBase, else the location. */
    public URL resolve(String path) throws java.net.MalformedURLException {
        return UrlUtils.resolveUrl(locator.getUrl(), urlBase != null ? urlBase : location, path);
    }

    /** The first icon with its bytes (none unless the control point's icon filter chose it), or null. */
    public DeviceIcon getIcon() {
        for (DeviceIcon icon : icons) {
            if (icon.binary != null) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Returns the first service whose type matches exactly, or null when none does. A null type
     * throws NullPointerException.
     */
    public Service findService(String type) {
        for (Service service : services) {
            if (type.equals(service.type)) {
                return service;
            }
        }
        return null;
    }
}
