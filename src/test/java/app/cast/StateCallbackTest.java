/*
 * Checks how StateCallback turns answers into PlayerListener calls, with kind 0 for positions and
 * kind 1 for transport states. Each test feeds maps to onResult and compares the calls list, which
 * records the listener's calls in order.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renderer.Renderer;

import upnp.ControlPoint;
import upnp.Device;

@RunWith(RobolectricTestRunner.class)
public class StateCallbackTest {
    private final List<String> calls = new ArrayList<>();
    private final RendererController controller;

    public StateCallbackTest() {
        Map<String, String> headers = new HashMap<>();
        headers.put("LOCATION", "http://127.0.0.1:9/description.xml");
        headers.put("USN", "uuid:renderer::upnp:rootdevice");
        // The controller comes from a Renderer built on a Device made from a search answer that
        // carries LOCATION and USN headers.
        controller = new Renderer(new Device(new ControlPoint(), new Message("HTTP/1.1 200 OK", headers, null))).controller;
        controller.setListener(new PlayerListener() {
            public void onDuration(int durationMs) {
                calls.add("duration " + durationMs);
            }

            public void onPosition(int positionMs) {
                calls.add("position " + positionMs);
            }

            public void onPlayingChanged(boolean isPlaying) {
                calls.add("playing " + isPlaying);
            }

            public void onEnd() {
                calls.add("end");
            }

            public boolean onFailure() {
                return true;
            }

            public void onTracks(List trackGroups) {
            }
        });
    }

    /**
     * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void positionsReportOnlyChangesAndFallBackToAbsTime() {
        StateCallback positions = new StateCallback(controller, 0);
        positions.onResult(null);
        // Even a null result leaves positionTask scheduled on the controller's handler.
        assertTrue(controller.handler.hasCallbacks(controller.positionTask));
        positions.onResult(map("TrackDuration", "0:01:00", "RelTime", "NOT_IMPLEMENTED", "AbsTime", "0:00:10.500"));
        positions.onResult(map("TrackDuration", "0:01:00", "RelTime", "0:00:11"));
        positions.onResult(map("TrackDuration", "0:01:00", "RelTime", "bad", "AbsTime", "bad"));
        // The repeated TrackDuration gives a single duration call. A NOT_IMPLEMENTED RelTime falls
        // back to AbsTime 0:00:10.500, which is 10500. An answer in which both times are bad adds
        // nothing.
        assertEquals(List.of("duration 60000", "position 10500", "position 11000"), calls);
    }

    @Test
    public void sixStoppedAnswersInARowEndPlayback() {
        StateCallback states = new StateCallback(controller, 1);
        states.onResult(map("CurrentTransportState", "PLAYING"));
        for (int i = 0; i < 5; i++) {
            states.onResult(map("CurrentTransportState", "STOPPED"));
        }
        // A state other than STOPPED after five STOPPED answers resets the count, so the later run
        // has to reach six again.
        states.onResult(map("CurrentTransportState", "TRANSITIONING"));
        assertEquals(0, controller.stoppedCount);
        states.onResult(map("CurrentTransportState", "CUSTOM_STATE"));
        // An unknown state counts as not playing.
        assertFalse(controller.playing);
        for (int i = 0; i < 6; i++) {
            states.onResult(map("CurrentTransportState", "STOPPED"));
        }
        // Only the sixth STOPPED in a row adds end. Playing true and playing false each appear
        // once, even though several answers repeat a state.
        assertEquals(List.of("playing true", "playing false", "end"), calls);
    }
}
