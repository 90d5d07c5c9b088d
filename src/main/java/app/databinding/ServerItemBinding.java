package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of the server list item (layout 2131493015).
 */
public final class ServerItemBinding {
    public final CardView root;
    public final View mark;
    public final TextView sign;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    private ServerItemBinding(CardView root) {
        this.root = root;
        this.mark = root.findViewById(2131296533);
        this.sign = root.findViewById(2131296773);
        this.icon = root.findViewById(2131296503);
        this.subtitle = root.findViewById(2131296774);
        this.title = root.findViewById(2131296781);
    }

    public static ServerItemBinding bind(View view) {
        return new ServerItemBinding((CardView) view);
    }
}
