package poll;

import java.util.Collections;
import java.util.Map;

import app.cast.RendererController;
import app.cast.StateCallback;

import renderer.Renderer;

/**
 * One poll of the renderer: GetPositionInfo and GetTransportInfo (InstanceID "0") off the main
 * thread; each answer, null when the request failed, goes on the main thread to StateCallback
 * kind 0 and kind 1.
 */
public final class PollRunnable implements Runnable {
    public final RendererController controller;

    public PollRunnable(RendererController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Local copies are captured by the lambdas below.
        RendererController controller = this.controller;
        Renderer renderer = controller.renderer;
        // Both requests run in turn on one task, and handler posts run in order, so kind 0 always
        // reaches the main thread before kind 1.
        controller.controlPoint.taskExecutor.execute(() -> {
            // Both requests use InstanceID "0". The primary result goes to StateCallback kind
            // 0 and the secondary to kind 1.
            Map position = request(renderer, "GetPositionInfo");
            controller.handler.post(() -> new StateCallback(controller, 0).onResult(position));
            Map transport = request(renderer, "GetTransportInfo");
            controller.handler.post(() -> new StateCallback(controller, 1).onResult(transport));
        });
    }

    private static Map request(Renderer renderer, String action) {
        try {
            return renderer.execute(action, Collections.singletonMap("InstanceID", "0"));
        } catch (Exception e) {
            return null;
        }
    }
}
