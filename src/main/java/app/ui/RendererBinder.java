/*
 * Handles a renderer picked in the selection dialog, as a Kotlin two-argument function of the
 * clicked view and the chosen renderer. It swaps the cast manager's current renderer, notifies the
 * manager's renderer callback, and queues a controller task for whichever renderer is current
 * afterwards. It then logs a select_renderer event with the device's friendly name and
 * manufacturer when a device model and tracker exist, starts DmcActivity and dismisses the dialog.
 */
package app.ui;

import analytics.AnalyticsTracker;
import analytics.dlna.ContentAnalytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cast.CastManager;
import app.cast.DeviceModel;
import app.cast.RendererController;
import app.model.Repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import media.MediaDevice;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.view.DmcActivity;

import renderer.Renderer;

import upnp.ControllerAction;
import upnp.ControllerTask;
import upnp.TaskExecutor;

public final class RendererBinder implements Function2 {
    public final CastManager model;
    public final AppCompatActivity activity;
    public final RendererSelectDialog owner;

    public RendererBinder(CastManager model, AppCompatActivity activity, RendererSelectDialog owner) {
        this.model = model;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        Renderer renderer = (Renderer) obj2;

        // A null view or renderer throws here, before any cast-manager state is touched.
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(renderer, "renderer");

        Renderer previous = model.renderer;
        if (previous != null) {
            // The replaced renderer's controller is left with no listener before the new renderer
            // is stored.
            previous.controller.setListener(null);
        }
        model.renderer = renderer;
        model.rendererCallback.invoke(renderer);
        // Re-read after the callback rather than reusing the argument, so a renderer the callback
        // changed or cleared is what counts; null skips the task.
        Renderer selected = model.renderer;
        if (selected != null) {
            RendererController controller = selected.controller;

            ControllerAction action = new ControllerAction(controller);

            TaskExecutor executor = controller.controlPoint.taskExecutor;
            ControllerTask task = new ControllerTask(controller, action);

            executor.execute(task);
        }

        Repository repository = Repository.instance;
        // Repository.instance must be set by now; otherwise the method throws.
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        DeviceModel deviceModel = repository.deviceModel;
        // Without a device model no event is logged, but the activity is still started.
        if (deviceModel != null) {

            Bundle eventBundle = new Bundle();
            MediaDevice device = deviceModel.device;

            String name = device.upnpDevice.friendlyName;
            eventBundle.putString("item_name", name);

            String brand = device.upnpDevice.manufacturer;
            eventBundle.putString("item_brand", brand);

            AnalyticsTracker analyticTracker = ContentAnalytics.tracker;

            if (analyticTracker != null) {
                analyticTracker.logAnalyticsEvent("select_renderer", eventBundle);
            }
        }

        // A failure starting DmcActivity or reporting the selection becomes a long toast, and the
        // dialog is dismissed either way.
        try {
            Intent intent = new Intent(activity, DmcActivity.class);

            activity.startActivity(intent);

            ContentAnalytics.reportSelectItem();

        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_LONG).show();
        }
        owner.dismiss();

        return Unit.INSTANCE;
    }
}
