package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Repository;

import app.cast.DeviceModel;

import cds.Server;

import media.MediaDevice;

import renderer.Renderer;

/**
 * The cast manager's callbacks into the repository: kind 0 is told the selected server, kind 1
 * the selected renderer, whose device becomes the repository's device model.
 */
public final class UiCallback extends Lambda implements Function1 {
    public final int kind;
    public final Repository repository;

    public UiCallback(int kind, Repository repository) {
        super(1);
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object value) {
        // Any kind other than 0 is handled as a renderer. A value of the wrong type throws
        // ClassCastException.
        if (kind == 0) {
            repository.selectServer((Server) value);
        } else {
            // Replaces any earlier device model outright.
            repository.deviceModel = new DeviceModel(new MediaDevice(((Renderer) value).device));
        }
        return Unit.INSTANCE;
    }
}
