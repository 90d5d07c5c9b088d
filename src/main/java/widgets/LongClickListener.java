package widgets;

import android.view.View;

import app.upnp.ui.MediaItemHolder;
import app.upnp.ui.ServerHolder;

/**
 * A long click on a list row, handed to its adapter's long-click listener with the row's entry:
 * kind 1 a content row, 3 a server row; a renderer row (kind 2) has none, so it is not handled.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object holder;

    public LongClickListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Returning true consumes the long click. A missing listener, a missing entry, or kind 2
     * returns false, so the view's default handling still runs.
     */
    @Override
    public boolean onLongClick(View view) {
        if (kind == 1) {
            MediaItemHolder row = (MediaItemHolder) holder;
            if (row.adapter.longClickListener != null && row.item != null) {
                row.adapter.longClickListener.invoke(view, row.item);
                return true;
            }
        } else if (kind == 3) {
            ServerHolder row = (ServerHolder) holder;
            if (row.adapter.longClickListener != null && row.server != null) {
                row.adapter.longClickListener.invoke(view, row.server);
                return true;
            }
        }
        return false;
    }
}
