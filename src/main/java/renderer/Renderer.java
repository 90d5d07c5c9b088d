package renderer;

import java.io.IOException;
import java.util.Map;

import app.cast.RendererController;

import upnp.Device;
import upnp.DeviceIcon;
import upnp.Service;

/**
 * A media renderer that the control point found, with the controller of its AVTransport.
 */
public final class Renderer {
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public final Device device;
    public final RendererController controller;

    public Renderer(Device device) {
        this.device = device;
        this.controller = new RendererController(this, device.parent);
    }

    public DeviceIcon getIcon() {
        return device.getIcon();
    }

    /** The transport state (GetTransportInfo), or null when it cannot be read. */
    public Map<String, String> query() {
        try {
            // Any IOException, including a missing AVTransport, gives null; other exceptions
            // propagate.
            return execute("GetTransportInfo", java.util.Collections.singletonMap("InstanceID", "0"));
        } catch (IOException e) {
            return null;
        }
    }

    /** Calls an AVTransport action and answers its out-arguments. */
    public Map<String, String> execute(String action, Map<String, String> args) throws IOException {
        // The service is looked up on each call; without one, callers get an IOException like any
        // network failure.
        Service service = device.findService(AV_TRANSPORT);
        if (service == null) {
            throw new IOException("no AVTransport");
        }
        return service.invoke(action, args);
    }
}
