/*
 * Binds an already inflated server list row by looking up its child views once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.jaltavia.dmsexplorer.R;

/**
 * View binding of the server list item (R.layout.list_item_server).
 */
public final class ServerItemBinding {
    public final CardView root;
    public final View mark;
    public final TextView sign;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Ids missing from the row's layout leave their fields null.
     */
    private ServerItemBinding(CardView root) {
        this.root = root;
        this.mark = root.findViewById(R.id.mark);
        this.sign = root.findViewById(R.id.sign);
        this.icon = root.findViewById(R.id.icon);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.title = root.findViewById(R.id.title);
    }

    /**
     * The view passed in must be the row's root CardView, or the cast throws ClassCastException.
     */
    public static ServerItemBinding bind(View view) {
        return new ServerItemBinding((CardView) view);
    }
}
