package app.model;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import app.cast.CastManager;
import app.cast.DeviceModel;

import cds.Server;

import kotlin.Unit;

import listeners.DeviceListener;

import net.jaltavia.dmsexplorer.R;

import playback.PlaybackController;
import playback.Selection;

import theme.Appearance;
import theme.ColorPalette;

import ui.UiCallback;

import upnp.ControlPoint;

/**
 * The app's one model: the control point, the cast manager of the found servers, the selections
 * and the look of the lists.
 */
public final class Repository {
    public static Repository instance;
    public final ControlPoint controlPoint;
    public final CastManager castManager;
    public final Selection selection = new Selection();
    public volatile DeviceModel deviceModel;
    private final Appearance appearance;
    private boolean started;

    public Repository(Context context) {
        controlPoint = new ControlPoint();
        castManager = new CastManager(context, new UiCallback(0, this), new UiCallback(1, this));
        appearance = new Appearance(new ColorPalette(context.getResources().getIntArray(R.array.palette)));
        controlPoint.deviceListeners.add(new DeviceListener(this::onDevicesChanged, this::onDevicesChanged));
    }

    private Unit onDevicesChanged(Object device) {
        castManager.mediaCache.stale.set(true);
        return Unit.INSTANCE;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    /** Starts the control point once and searches for devices. */
    public synchronized void start() {
        try {
            if (!started) {
                controlPoint.start();
                started = true;
            }
            controlPoint.search();
        } catch (IOException e) {
            Log.w("DmsExplorer", "the control point did not start", e);
        }
    }

    public void selectServer(Server server) {
        selection.server = server;
        selection.item = null;
        PlaybackController.instance.serverSelection = server != null ? selection : null;
        PlaybackController.instance.selectedItem = null;
    }

    public void selectItem(Object item) {
        selection.item = item;
        PlaybackController.instance.selectedItem = item != null ? selection : null;
    }

    /** Drops the selected server once it is no longer among the found ones. */
    public void update() {
        if (selection.server != null && !castManager.getSessions().contains(selection.server)) {
            selectServer(null);
        }
    }
}
