package net.jaltavia.dmsexplorer;

import static org.junit.Assert.fail;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.Repository;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import standin.MediaStandIn;

import upnp.ControlPoint;

/**
 * Starts the stand-in and points the app's SSDP setting at it, as the README's start does. The
 * screens' tests extend it: one stand-in for a test class, and the app's control point stopped
 * after each test.
 */
public abstract class StandInHarness {
    protected static MediaStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = start();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @After
    public void stopControlPoint() {
        Repository.instance.controlPoint.stop();
    }

    /**
     * Binding port 0 on loopback picks a free UDP port. The socket is closed so MediaStandIn can
     * take that port.
     */
    public static MediaStandIn start() throws Exception {
        int port;
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            port = socket.getLocalPort();
        }
        MediaStandIn standIn = new MediaStandIn(0, port);
        // Both properties are set before anything starts, because the app's control point reads
        // them when it starts.
        System.setProperty(ControlPoint.SSDP_TARGET, "127.0.0.1:" + standIn.getSsdpPort());
        System.setProperty(ControlPoint.SSDP_PORT, Integer.toString(port));
        standIn.start();
        return standIn;
    }

    /** Runs the main looper, its clock 50 ms ahead each turn, until the condition holds (at most 15 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit is wall-clock time. The 20 ms sleep lets background threads progress,
        // while idling the main looper by 50 ms runs delayed callbacks posted there.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the app's control point and waits until it has found both stand-in devices. */
    public static void discover() throws InterruptedException {
        Repository.instance.start();
        // Both devices must be found, or await fails the test.
        await(() -> Repository.instance.controlPoint.devices.size() == 2);
    }
}
