package listeners;

import android.view.View;

import app.upnp.ui.MediaItemHolder;
import app.upnp.ui.RendererHolder;
import app.upnp.ui.ServerHolder;

/**
 * A click on a list row, handed to its adapter's click listener with the row's entry: kind 7 a
 * content row, 8 a renderer row, 9 a server row.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;

    public HolderClickListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 7 or 8 is handled as a server row.
        if (kind == 7) {
            MediaItemHolder row = (MediaItemHolder) holder;
            // A row without an entry, or an adapter without a listener, ignores the click.
            if (row.adapter.clickListener != null && row.item != null) {
                row.adapter.clickListener.invoke(view, row.item);
            }
        } else if (kind == 8) {
            RendererHolder row = (RendererHolder) holder;
            if (row.adapter.clickListener != null && row.renderer != null) {
                row.adapter.clickListener.invoke(view, row.renderer);
            }
        } else {
            ServerHolder row = (ServerHolder) holder;
            if (row.adapter.clickListener != null && row.server != null) {
                row.adapter.clickListener.invoke(view, row.server);
            }
        }
    }
}
