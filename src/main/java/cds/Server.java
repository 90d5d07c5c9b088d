/*
 * Wraps a device that offers a ContentDirectory together with a Subscriber for that service's
 * events. browse calls the Browse action repeatedly, each time starting after the objects already
 * read. It parses each DIDL-Lite result into CdsObject children and stops at TotalMatches or at an
 * empty page. Malformed answers surface as IOException.
 */
package cds;

import event.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import upnp.Service;
import upnp.XmlUtils;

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
        // The subscriber is bound to the device's parent and its ContentDirectory service.
        this.subscriber = new Subscriber(device.parent, device.findService(CONTENT_DIRECTORY));
    }

    public static final int PAGE_SIZE = 50;

    /**
     * The children of a container (ContentDirectory Browse, BrowseDirectChildren), read page by
     * page with StartingIndex and RequestedCount until TotalMatches.
     */
    public List<CdsObject> browse(String objectId) throws IOException {
        Service service = device.findService(CONTENT_DIRECTORY);
        if (service == null) {
            throw new IOException("no ContentDirectory");
        }
        List<CdsObject> children = new ArrayList<>();
        int total;
        do {
            Map<String, String> in = new LinkedHashMap<>();
            in.put("ObjectID", objectId);
            in.put("BrowseFlag", "BrowseDirectChildren");
            in.put("Filter", "*");
            // The count read so far is the next start. With TotalMatches 120, the requests start
            // at 0, 50 and 100, three calls in all.
            in.put("StartingIndex", Integer.toString(children.size()));
            in.put("RequestedCount", Integer.toString(PAGE_SIZE));
            in.put("SortCriteria", "");
            // Errors from invoke itself pass through unwrapped, outside the try below.
            Map<String, String> out = service.invoke("Browse", in);
            int before = children.size();
            try {
                // A missing TotalMatches or Result, or unparsable XML, throws inside this try and
                // is rethrown as IOException.
                total = Integer.parseInt(out.get("TotalMatches").trim());
                Element didl = XmlUtils.parseDocument(out.get("Result"), true).getDocumentElement();
                for (Node node = didl.getFirstChild(); node != null; node = node.getNextSibling()) {
                    if (node instanceof Element) {
                        children.add(new CdsObject((Element) node));
                    }
                }
            } catch (Exception e) {
                throw new IOException("bad Browse answer", e);
            }
            // A page that adds nothing ends the loop, so a server that reports more matches than
            // it returns cannot keep it running.
            if (children.size() == before) {
                break;
            }
        } while (children.size() < total);
        return children;
    }

    public DeviceIcon getIcon() {
        return device.getIcon();
    }
}
