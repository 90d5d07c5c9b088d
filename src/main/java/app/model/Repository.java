package app.model;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.cast.CastManager;
import app.cast.DeviceModel;

import cds.Server;

import common.ObjectProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listeners.DeviceListener;

import net.jaltavia.dmsexplorer.R;

import playback.PlaybackController;
import playback.Selection;

import theme.Appearance;
import theme.ColorPalette;

import ui.UiCallback;

import upnp.ControlPoint;
import upnp.DeviceIcon;

/**
 * The app's one model: the control point, the cast manager of the found servers, the selections
 * and the look of the lists.
 */
public final class Repository {
    public static Repository instance;
    public final ControlPoint controlPoint;
    public final CastManager castManager;
    public final Selection selection = new Selection();
    /**
     * volatile so a model set on one thread is seen by readers on other threads.
     */
    public volatile DeviceModel deviceModel;
    private final Appearance appearance;
    private boolean started;

    public Repository(Context context) {
        controlPoint = new ControlPoint();
        // Of each device's icons, at most one is kept, namely the first that decodableIcon
        // accepts.
        controlPoint.iconFilter = (Function1<List<DeviceIcon>, List<DeviceIcon>>) Repository::decodableIcon;
        castManager = new CastManager(context, new UiCallback(0, this), new UiCallback(1, this));
        appearance = new Appearance(new ColorPalette(context.getResources().getIntArray(R.array.palette)));
        // Both device callbacks mark the media cache stale.
        controlPoint.deviceListeners.add(new DeviceListener(this::onDevicesChanged, this::onDevicesChanged));
    }

    /** The icon that the lists show: the first one listed that BitmapFactory decodes (PNG or JPEG), or none. */
    private static List<DeviceIcon> decodableIcon(List<DeviceIcon> icons) {
        for (DeviceIcon icon : icons) {
            if (icon.mimeType.equals("image/png") || icon.mimeType.equals("image/jpeg")) {
                return Collections.singletonList(icon);
            }
        }
        return Collections.emptyList();
    }

    private Unit onDevicesChanged(Object device) {
        // This only flags the cache; nothing is reloaded here.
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
            Log.w(ObjectProperties.TAG, "the control point did not start", e);
        }
    }

    public void selectServer(Server server) {
        // Choosing a server clears the chosen item, both here and in PlaybackController. A null
        // server clears PlaybackController's selection too.
        selection.server = server;
        selection.item = null;
        PlaybackController.instance.serverSelection = server != null ? selection : null;
        PlaybackController.instance.selectedItem = null;
    }

    public void selectItem(Object item) {
        selection.item = item;
        // A null item clears PlaybackController's selected item, while the server choice stays.
        PlaybackController.instance.selectedItem = item != null ? selection : null;
    }

    /** Drops the selected server once it is no longer among the found ones. */
    public void update() {
        if (selection.server != null && !castManager.getSessions().contains(selection.server)) {
            selectServer(null);
        }
    }
}
