package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Repository;

import cds.Server;

/**
 * The cast manager's callbacks into the repository: kind 0 is told the selected server.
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
        repository.selectServer((Server) value);
        return Unit.INSTANCE;
    }
}
