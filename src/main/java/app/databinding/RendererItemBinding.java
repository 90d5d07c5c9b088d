/*
 * Keeps the views of one renderer row, found and handed in by the caller.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the renderer list item (R.layout.list_item_renderer).
 */
public final class RendererItemBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView sign;
    public final TextView subtitle;
    public final TextView title;

    /**
     * No lookup or null check happens here.
     */
    public RendererItemBinding(LinearLayout root, ImageView icon, TextView sign, TextView subtitle, TextView title) {
        this.root = root;
        this.icon = icon;
        this.sign = sign;
        this.subtitle = subtitle;
        this.title = title;
    }
}
