package app.ui;

import analytics.dlna.ContentAnalytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.cast.CastManager;
import app.cast.DeviceModel;

import data.Repository;

import l0.v_2;

import media.MediaDevice;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.view.DmcActivity;

import app.bridge2.g0_2;

import playback.Renderer;

import upnp.ControllerAction;
import upnp.ControllerTask;
import upnp.RendererController;
import upnp.TaskExecutor;

/**
 * Click handler that binds the chosen renderer to the cast model, reports it, opens DmcActivity
 * and then dismisses the owner dialog.
 */
public final class RendererBinder implements D3.c_2 {
    public final CastManager model;
    public final h.k_2 activity;
    public final RendererSelectDialog owner;

    public RendererBinder(CastManager model, h.k_2 activity, RendererSelectDialog owner) {
        this.model = model;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        View view = (View) obj;
        Renderer renderer = (Renderer) obj2;

        CastManager model = this.model;
        E3.j_2.e(model, "$model");
        Context activity = this.activity;
        E3.j_2.e(activity, "$activity");
        v_2 owner = this.owner;
        E3.j_2.e(owner, "this$0");
        E3.j_2.e(view, "<unused var>");
        E3.j_2.e(renderer, "renderer");

        // The old renderer's listener is cleared before the swap so it stops reporting into the
        // model.
        Renderer renderer2 = model.renderer;
        if (renderer2 != null) {
            renderer2.controller.setListener(null);
        }
        model.renderer = renderer;
        model.errorCallback.m(renderer);
        // Read again after the callback. The controller task is queued on the control point's
        // executor rather than run on this thread.
        Renderer renderer3 = model.renderer;
        if (renderer3 != null) {
            RendererController cds = renderer3.controller;

            ControllerAction action = new ControllerAction(cds);

            Object actionManager = cds.controlPoint.taskExecutor;
            ControllerTask task = new ControllerTask(cds, action);

            ((TaskExecutor) actionManager).execute(task);
        }

        g0_2 analyticTracker = ContentAnalytics.tracker;

        Repository repository = Repository.instance;
        // Repository.instance must be set by now; otherwise E3.j_2.i is called and the method
        // throws.
        if (repository == null) {
            E3.j_2.i("instance");
            throw null;
        }
        DeviceModel deviceModel = repository.deviceModel;
        // The select_renderer event is sent only when a device model exists and the tracker is
        // set.
        if (deviceModel != null) {

            Bundle eventBundle = new Bundle();
            MediaDevice device = deviceModel.device;

            String name = device.upnpDevice.friendlyName;
            eventBundle.putString("item_name", name);

            String brand = device.upnpDevice.manufacturer;
            eventBundle.putString("item_brand", brand);

            analyticTracker = ContentAnalytics.tracker;

            if (analyticTracker != null) {
                analyticTracker.n("select_renderer", eventBundle);
            }
        }

        // A failure to start the activity shows a toast instead of propagating. The dialog is
        // dismissed in both cases.
        try {
            Intent intent = new Intent(activity, DmcActivity.class);

            activity.startActivity(intent);

            ContentAnalytics.reportSelectItem();

        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_unknown, 1).show();
        }
        owner.Q(false, false);

        return q3.l_2.a;
    }
}
