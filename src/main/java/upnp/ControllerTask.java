package upnp;

import app.cast.RendererController;
import app.cast.ResultHandler;

/**
 * Runs a ControllerAction on the control point's executor; a failure goes to ResultHandler kind 0.
 */
public final class ControllerTask implements Runnable {
    public final RendererController controller;
    public final ControllerAction action;

    public ControllerTask(RendererController controller, ControllerAction action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void run() {
        // Only Exception is caught. An Error thrown by the action propagates out of run.
        try {
            action.run();
        } catch (Exception e) {
            new ResultHandler(controller, 0).invoke(e);
        }
    }
}
