/*
 * Feeds device description XML straight into DescriptionParser.parseDeviceElement, with no network
 * access. parse builds a Device from a response Message carrying only a LOCATION header, wraps the
 * XML in a root element in the device-1-0 namespace, and hands over its device child. The tests
 * check which URLBase a sub-device takes, which elements land in the namespace map, and how a bad
 * icon size is rejected.
 */
package upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import listeners.Message;

import org.junit.Test;

public class DescriptionParserTest {
    private static Device parse(String deviceXml) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("LOCATION", "http://127.0.0.1:9/description.xml");
        Device device = new Device(null, new Message("HTTP/1.1 200 OK", headers, null));
        // The namespace declaration is what keys the entries of device.namespaces by
        // urn:schemas-upnp-org:device-1-0.
        device.xml = "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">" + deviceXml + "</root>";
        DescriptionParser.parseDeviceElement(device,
                XmlUtils.findChildByLocalName(XmlUtils.parseDocument(device.xml, true).getDocumentElement(), "device"));
        return device;
    }

    @Test
    public void subDevicesTakeTheUrlBaseSetBeforeThem() throws Exception {
        Device device = parse("<device><URLBase>http://127.0.0.1:8/</URLBase><friendlyName>Root</friendlyName>"
                + "<deviceList><device><friendlyName>Sub</friendlyName></device></deviceList><URLBase>http://other/</URLBase></device>");
        assertEquals("Root", device.friendlyName);
        assertEquals("http://other/", device.urlBase);
        assertEquals("Sub", device.devices.get(0).friendlyName);
        assertEquals("http://127.0.0.1:8/", device.devices.get(0).urlBase);
        assertEquals("Root", device.namespaces.get("urn:schemas-upnp-org:device-1-0").get("friendlyName"));
        // A text element such as friendlyName is recorded under its namespace, while the
        // deviceList container is not.
        assertNull(device.namespaces.get("urn:schemas-upnp-org:device-1-0").get("deviceList"));
    }

    @Test
    public void anIconWithoutASizeFailsTheDevice() throws Exception {
        try {
            parse("<device><iconList><icon><mimetype>image/png</mimetype><width>48</width><height>x</height>"
                    + "<depth>24</depth><url>/icon.png</url></icon></iconList></device>");
            fail();
        } catch (IllegalStateException e) {
            // The non-numeric height x is read as 0, which fails the > 0 check with
            // IllegalStateException, while width 48 passes.
            assertEquals("height must be > 0. actually 0", e.getMessage());
        }
    }
}
