/*
 * Runs ControlPoint against a MediaStandIn on the loopback interface. startControlPoint points
 * SSDP at standIn through system properties; setUp registers a DeviceListener that pushes added
 * and removed lines onto events, and take blocks on that queue. The single test searches, inspects
 * the parsed server and renderer services, invokes Browse with success and failure, subscribes to
 * the content directory, and stops standIn to see both devices removed. tearDown stops the control
 * point after each test.
 */
package upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import listeners.DeviceListener;
import listeners.PropertiesListener;
import listeners.VariableListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.MediaStandIn;

public class ControlPointTest {
    private MediaStandIn standIn;
    private ControlPoint controlPoint;
    /**
     * A blocking queue lets listener callbacks hand lines to the test thread without extra
     * locking; take() drains it.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /** Starts the stand-in and a control point pointed at it, as the app's setting does. */
    public static ControlPoint startControlPoint(MediaStandIn[] standIn) throws Exception {
        int port;
        // Binding port 0 on loopback lets the system pick a free port; the socket is closed so
        // that number can go to MediaStandIn and to SSDP_PORT.
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            port = socket.getLocalPort();
        }
        // The array slot serves as an out parameter, returning the MediaStandIn alongside the
        // ControlPoint.
        standIn[0] = new MediaStandIn(0, port);
        // SSDP_TARGET aims searches at standIn's SSDP port on 127.0.0.1.
        System.setProperty(ControlPoint.SSDP_TARGET, "127.0.0.1:" + standIn[0].getSsdpPort());
        System.setProperty(ControlPoint.SSDP_PORT, Integer.toString(port));
        ControlPoint controlPoint = new ControlPoint();
        controlPoint.start();
        return controlPoint;
    }

    @Before
    public void setUp() throws Exception {
        MediaStandIn[] holder = new MediaStandIn[1];
        controlPoint = startControlPoint(holder);
        standIn = holder[0];
        // The listeners take Kotlin function types returning Unit, so each lambda ends with
        // Unit.INSTANCE.
        controlPoint.deviceListeners.add(new DeviceListener(
                device -> { events.add("added " + ((Device) device).friendlyName); return Unit.INSTANCE; },
                device -> { events.add("removed " + ((Device) device).friendlyName); return Unit.INSTANCE; }));
    }

    @After
    public void tearDown() {
        controlPoint.stop();
    }

    private List<String> take(int count) throws InterruptedException {
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each event gets up to 10 s; on a timeout, the failure lists what did arrive. Callers
            // check with contains, so arrival order does not matter.
            String event = events.poll(10, TimeUnit.SECONDS);
            if (event == null) {
                fail("only " + taken);
            }
            taken.add(event);
        }
        return taken;
    }

    private Device device(String name) {
        for (Device device : controlPoint.devices.values()) {
            if (name.equals(device.friendlyName)) {
                return device;
            }
        }
        // An unknown name throws AssertionError, so the test fails naming the missing device.
        throw new AssertionError("no " + name);
    }

    private static Map<String, String> browse(String objectId) {
        Map<String, String> in = new HashMap<>();
        in.put("ObjectID", objectId);
        in.put("BrowseFlag", "BrowseDirectChildren");
        in.put("Filter", "*");
        in.put("StartingIndex", "0");
        // RequestedCount 2 limits the page, so a root with 3 children yields NumberReturned 2 and
        // TotalMatches 3.
        in.put("RequestedCount", "2");
        in.put("SortCriteria", "");
        return in;
    }

    @Test
    public void findsBothDevicesBrowsesSubscribesAndSeesThemLeave() throws Exception {
        standIn.start();
        controlPoint.search();
        List<String> added = take(2);
        assertTrue(added.contains("added " + MediaStandIn.SERVER_NAME));
        assertTrue(added.contains("added " + MediaStandIn.RENDERER_NAME));

        Device server = device(MediaStandIn.SERVER_NAME);
        assertEquals("127.0.0.1", server.getIpAddress());
        Service cds = server.findService("urn:schemas-upnp-org:service:ContentDirectory:1");
        ServiceRecord browse = cds.findAction("Browse");
        List<StateVariableRef> arguments = cds.arguments(browse);
        // Browse lists 10 arguments; index 0, ObjectID, is enabled, while index 6, tied to
        // A_ARG_TYPE_Result, is not.
        assertEquals(10, arguments.size());
        assertEquals("ObjectID", arguments.get(0).name);
        assertTrue(arguments.get(0).enabled);
        assertFalse(arguments.get(6).enabled);
        assertEquals("A_ARG_TYPE_Result", arguments.get(6).relatedStateVariable.name);
        assertTrue(cds.stateVariables.get("SystemUpdateID").evented);
        assertFalse(cds.stateVariables.get("A_ARG_TYPE_Result").evented);
        Device renderer = device(MediaStandIn.RENDERER_NAME);
        assertNotNull(renderer.findService("urn:schemas-upnp-org:service:AVTransport:1").findAction("GetPositionInfo"));

        Map<String, String> page = cds.invoke("Browse", browse("0"));
        assertEquals("2", page.get("NumberReturned"));
        assertEquals("3", page.get("TotalMatches"));
        assertTrue(page.get("Result").startsWith("<DIDL-Lite"));
        assertTrue(page.get("Result").contains("<dc:title>Photos</dc:title>"));
        assertTrue(page.get("Result").contains("<dc:title>movie.mp4</dc:title>"));
        try {
            // An unknown object ID makes invoke throw ActionException carrying code 701.
            cds.invoke("Browse", browse("missing"));
            fail();
        } catch (ActionException e) {
            assertEquals(701, e.code);
        }

        controlPoint.propertyListeners.add(new PropertiesListener((service, time, properties) -> {
            // Properties arrive as a list of Kotlin Pairs; only the first name and value are
            // recorded.
            Pair<?, ?> first = (Pair<?, ?>) ((List<?>) properties).get(0);
            events.add("properties " + first.getFirst() + "=" + first.getSecond());
            return Unit.INSTANCE;
        }));
        controlPoint.variableListeners.add(new VariableListener((service, time, name, value) -> {
            events.add("variable " + name + "=" + value);
            return Unit.INSTANCE;
        }));
        // subscribe must return true; the initial event then yields one line from each listener,
        // both SystemUpdateID=1, in either order.
        assertTrue(controlPoint.subscribe(cds));
        List<String> notified = take(2);
        assertTrue(notified.toString(), notified.contains("properties SystemUpdateID=1"));
        assertTrue(notified.toString(), notified.contains("variable SystemUpdateID=1"));

        // Stopping standIn must make the control point remove both devices, leaving devices empty.
        standIn.stop();
        List<String> removed = take(2);
        assertTrue(removed.contains("removed " + MediaStandIn.SERVER_NAME));
        assertTrue(removed.contains("removed " + MediaStandIn.RENDERER_NAME));
        assertTrue(controlPoint.devices.isEmpty());
    }
}
