package app.cast;

import java.util.List;
import java.util.Map;

/**
 * Kinds 0 and 2 to 6 route an error to handleError; kind 1 stores the playlist and reports it as
 * tracks; any other kind runs the service query.
 */
public final class ResultHandler implements D3.b_2 {
    public final RendererController owner;
    public final int kind;

    public ResultHandler(RendererController owner, int index) {
        this.kind = index;
        this.owner = owner;
    }

    public final Object m(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable e = (Throwable)obj;
                RendererController owner1 = this.owner;
                E3.j_2.e(owner1, "this$0");
                owner1.handleError();
                return q3.l_2.a;
            case 1:
                List playlist = (List)obj;
                RendererController owner = this.owner;
                E3.j_2.e(owner, "this$0");
                E3.j_2.b(playlist);
                // The items are stored before the listener is told, so a listener reading
                // owner.items sees the new list.
                owner.items = playlist;
                owner.listener.onTracks(playlist);
                return q3.l_2.a;
            case 2:
                Throwable e2 = (Throwable)obj;
                RendererController owner2 = this.owner;
                E3.j_2.e(owner2, "this$0");
                owner2.handleError();
                return q3.l_2.a;
            case 3:
                Throwable e3 = (Throwable)obj;
                RendererController owner3 = this.owner;
                E3.j_2.e(owner3, "this$0");
                owner3.handleError();
                return q3.l_2.a;
            case 4:
                Throwable e4 = (Throwable)obj;
                RendererController owner4 = this.owner;
                E3.j_2.e(owner4, "this$0");
                owner4.handleError();
                return q3.l_2.a;
            case 5:
                Throwable e5 = (Throwable)obj;
                RendererController owner5 = this.owner;
                E3.j_2.e(owner5, "this$0");
                owner5.handleError();
                return q3.l_2.a;
            case 6:
                Throwable e6 = (Throwable)obj;
                RendererController owner6 = this.owner;
                E3.j_2.e(owner6, "this$0");
                owner6.handleError();
                return q3.l_2.a;
            default:
                Map m = (Map)obj;
                RendererController owner7 = this.owner;
                E3.j_2.e(owner7, "this$0");
                E3.j_2.e(m, "it");
                return owner7.service.query();
        }
    }
}
