package app.cast;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import media.ListenerStub;

import poll.PollRunnable;

import renderer.Renderer;

import upnp.ActionException;
import upnp.ControlPoint;

/**
 * Drives a renderer's AVTransport: sets the item's URI, plays, pauses, seeks and stops, and polls
 * its position and state into the listener (PollRunnable, StateCallback) on the main thread.
 */
public final class RendererController implements ControlSession {
    public final Renderer renderer;
    /** The same renderer, as the transport service that ResultHandler queries. */
    public final Renderer service;
    public final ControlPoint controlPoint;
    /**
     * Listener calls and polls run on the main thread, whichever thread asked for them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PollRunnable positionTask = new PollRunnable(this);
    /**
     * The stub stands in for no listener, so listener is never null.
     */
    public PlayerListener listener = new ListenerStub(11);
    public int duration = -1;
    public int position = -1;
    public boolean playing;
    public int stoppedCount;
    public List items;

    public RendererController(Renderer renderer, ControlPoint controlPoint) {
        this.renderer = renderer;
        this.service = renderer;
        this.controlPoint = controlPoint;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener != null ? listener : new ListenerStub(11);
    }

    /** A failed action: the listener is told on the main thread. */
    public void handleError() {
        handler.post(() -> listener.onFailure());
    }

    /** Polls again now. */
    public void refresh() {
        // Removing the poll first keeps at most one queued, so repeated refreshes don't stack up.
        handler.removeCallbacks(positionTask);
        handler.post(positionTask);
    }

    /** Off the main thread: SetAVTransportURI with the item's URI and DIDL-Lite metadata, then Play. */
    public void load(String uri, String metadata) throws IOException {
        Map<String, String> args = args();
        args.put("CurrentURI", uri);
        args.put("CurrentURIMetaData", metadata);
        // The URI must be set before Play so that Play starts the new item. If either call throws,
        // stoppedCount is not reset and no poll is made.
        renderer.execute("SetAVTransportURI", args);
        Map<String, String> play = args();
        play.put("Speed", "1");
        renderer.execute("Play", play);
        stoppedCount = 0;
        refresh();
    }

    public void play() {
        Map<String, String> args = args();
        args.put("Speed", "1");
        run("Play", args);
    }

    public void pause() {
        run("Pause", args());
    }

    public void stop() {
        run("Stop", args());
    }

    /** Seeks to a position in ms (REL_TIME). */
    public void seek(int positionMs) {
        Map<String, String> args = args();
        args.put("Unit", "REL_TIME");
        args.put("Target", util.TimeFormat.format(positionMs));
        run("Seek", args);
    }

    private static Map<String, String> args() {
        // A LinkedHashMap keeps InstanceID first and the other arguments in the order they were
        // put.
        Map<String, String> args = new LinkedHashMap<>();
        args.put("InstanceID", "0");
        return args;
    }

    /** Runs an action off the main thread; its error code (0 on success) goes to a ResultCallback. */
    private void run(String action, Map<String, String> args) {
        controlPoint.taskExecutor.execute(() -> {
            Integer code;
            // An ActionException gives the device's error code, an IOException gives null, and
            // success gives 0.
            try {
                renderer.execute(action, args);
                code = 0;
            } catch (ActionException e) {
                code = e.code;
            } catch (IOException e) {
                code = null;
            }
            // The result is copied into an effectively final local so the posted lambda can
            // capture it.
            Integer result = code;
            handler.post(() -> new ResultCallback(() -> { }, this, () -> listener.onFailure()).invoke(result));
        });
    }
}
