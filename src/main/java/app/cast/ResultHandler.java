package app.cast;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 2 to 6 route an error to handleError; kind 1 stores the playlist and reports it as
 * tracks; any other kind runs the service query.
 */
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
                Throwable e = (Throwable)obj;
                RendererController owner1 = this.owner;
                Intrinsics.checkNotNullParameter(owner1, "this$0");
                owner1.handleError();
                return Unit.INSTANCE;
            case 1:
                List playlist = (List)obj;
                RendererController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNull(playlist);
                // The items are stored before the listener is told, so a listener reading
                // owner.items sees the new list.
                owner.items = playlist;
                owner.listener.onTracks(playlist);
                return Unit.INSTANCE;
            case 2:
                Throwable e2 = (Throwable)obj;
                RendererController owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                owner2.handleError();
                return Unit.INSTANCE;
            case 3:
                Throwable e3 = (Throwable)obj;
                RendererController owner3 = this.owner;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                owner3.handleError();
                return Unit.INSTANCE;
            case 4:
                Throwable e4 = (Throwable)obj;
                RendererController owner4 = this.owner;
                Intrinsics.checkNotNullParameter(owner4, "this$0");
                owner4.handleError();
                return Unit.INSTANCE;
            case 5:
                Throwable e5 = (Throwable)obj;
                RendererController owner5 = this.owner;
                Intrinsics.checkNotNullParameter(owner5, "this$0");
                owner5.handleError();
                return Unit.INSTANCE;
            case 6:
                Throwable e6 = (Throwable)obj;
                RendererController owner6 = this.owner;
                Intrinsics.checkNotNullParameter(owner6, "this$0");
                owner6.handleError();
                return Unit.INSTANCE;
            default:
                Map m = (Map)obj;
                RendererController owner7 = this.owner;
                Intrinsics.checkNotNullParameter(owner7, "this$0");
                Intrinsics.checkNotNullParameter(m, "it");
                return owner7.service.query();
        }
    }
}
