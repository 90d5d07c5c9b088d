/*
 * Builds DIDL-Lite metadata for the repository's selected item and passes the item's resource URI
 * and that metadata to the renderer controller's load. When no item is selected, it fails with
 * IOException.
 */
package upnp;

import java.io.IOException;

import app.cast.RendererController;
import app.model.Repository;

import cds.CdsObject;

import content.MediaItem;

import props.PropertyAccess;

/**
 * Sends the selected item to a renderer and plays it there.
 */
public final class ControllerAction {
    public final RendererController controller;

    public ControllerAction(RendererController controller) {
        this.controller = controller;
    }

    public void run() throws IOException {
        MediaItem item = (MediaItem) Repository.instance.selection.item;
        if (item == null) {
            // ControllerTask passes this failure to ResultHandler kind 0.
            throw new IOException("no item selected");
        }
        CdsObject object = item.cdsObject;
        String uri = PropertyAccess.getValue(object, "res");
        String protocolInfo = PropertyAccess.getValue(object, "res@protocolInfo");
        // Each inserted value goes through HttpRequest.escape, and restricted is always 1. When
        // res@protocolInfo is missing, the wildcard http-get:*:*:* is written instead.
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
                + "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"" + HttpRequest.escape(object.id)
                + "\" parentID=\"" + HttpRequest.escape(object.parentId) + "\" restricted=\"1\"><dc:title>" + HttpRequest.escape(item.getTitle())
                + "</dc:title><upnp:class>" + HttpRequest.escape(object.getUpnpClass()) + "</upnp:class><res protocolInfo=\""
                + HttpRequest.escape(protocolInfo != null ? protocolInfo : "http-get:*:*:*") + "\">" + HttpRequest.escape(uri != null ? uri : "")
                + "</res></item></DIDL-Lite>";
        // A missing res is sent as an empty URI instead of failing.
        controller.load(uri != null ? uri : "", metadata);
    }
}
