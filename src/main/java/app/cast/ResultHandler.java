/*
 * Dispatches a renderer result by kind. Kind 1 stores the received playlist in the owner and
 * reports it through its listener's onTracks. Kinds 0 and 2 to 6 ignore the value and call
 * handleError. Any other kind requires a map and returns the result of the owner's service query.
 */
package app.cast;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler implements Function1 {
    public final RendererController owner;
    public final int kind;

    public ResultHandler(RendererController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                owner.handleError();
                return Unit.INSTANCE;
            case 1:
                List playlist = (List)obj;
                // A null playlist fails here before items or the listener are touched.
                Intrinsics.checkNotNull(playlist);
                owner.items = playlist;
                owner.listener.onTracks(playlist);
                return Unit.INSTANCE;
            case 2:
                owner.handleError();
                return Unit.INSTANCE;
            case 3:
                owner.handleError();
                return Unit.INSTANCE;
            case 4:
                owner.handleError();
                return Unit.INSTANCE;
            case 5:
                owner.handleError();
                return Unit.INSTANCE;
            case 6:
                owner.handleError();
                return Unit.INSTANCE;
            default:
                // The map is only checked for null; its contents are not read.
                Map m = (Map)obj;
                Intrinsics.checkNotNullParameter(m, "it");
                return owner.service.query();
        }
    }
}
