/*
 * Builds one ContentDirectory object from a DIDL-Lite element. It records whether the element is a
 * container, its id and parentID, and every attribute and child tag into Tags. The title and class
 * lookups go through PropertyAccess and turn a missing value into an empty string. isProtected and
 * isLocked read only the resources' protocolInfo values to decide whether an item can be fetched.
 */
package cds;

import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An object of a ContentDirectory: a container or an item of a DIDL-Lite document. Its own
 * attributes are tags too ("@childCount").
 */
public final class CdsObject {
    public final String id;
    public final String parentId;
    public final boolean container;
    public final Tags tags = new Tags();

    public CdsObject(Element element) {
        // The local name, not the qualified one, so a prefixed container element still counts.
        container = "container".equals(element.getLocalName());
        id = element.getAttribute("id");
        parentId = element.getAttribute("parentID");
        NamedNodeMap own = element.getAttributes();
        for (int i = 0; i < own.getLength(); i++) {
            // The element's own attributes get an "@" prefix, so childCount="3" is stored as
            // "@childCount" with value "3".
            tags.add("@" + own.item(i).getNodeName(), own.item(i).getNodeValue());
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                String name = node.getNodeName();
                tags.add(name, node.getTextContent());
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Attr attribute = (Attr) attributes.item(i);
                    // A child's attribute is named after its tag, so <res protocolInfo="..."> adds
                    // "res" with its text and "res@protocolInfo".
                    tags.add(name + "@" + attribute.getName(), attribute.getValue());
                }
            }
        }
    }

    public String getTitle() {
        String title = props.PropertyAccess.getValue(this, "dc:title");
        // Missing values become "" so callers such as ContentType.of can call string methods
        // without a null check.
        return title != null ? title : "";
    }

    public String getUpnpClass() {
        String upnpClass = props.PropertyAccess.getValue(this, "upnp:class");
        return upnpClass != null ? upnpClass : "";
    }

    /** Protected by DTCP: a resource's protocolInfo names it. */
    public boolean isProtected() {
        List<String> infos = tags.getValues("res@protocolInfo");
        if (infos != null) {
            for (String info : infos) {
                // A match anywhere in any resource's protocolInfo is enough.
                if (info.contains("DTCP")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An item that this device cannot fetch: no resource served over http-get, or protected. */
    public boolean isLocked() {
        // Containers are never locked, whatever their resources say.
        if (container) {
            return false;
        }
        List<String> infos = tags.getValues("res@protocolInfo");
        // A protected item, or one with no resources, falls through to true. Otherwise one
        // "http-get:" resource unlocks it, e.g. "http-get:*:audio/mpeg:*".
        if (infos != null && !isProtected()) {
            for (String info : infos) {
                if (info.startsWith("http-get:")) {
                    return false;
                }
            }
        }
        return true;
    }
}
