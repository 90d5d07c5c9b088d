/*
 * Holds views already found by the caller; the constructor does no lookups and keeps the
 * references it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of the content list item (R.layout.list_item_content).
 */
public final class ContentItemBinding {
    public final CardView root;
    public final ImageView icon;
    public final ImageView lock;
    public final View mark;
    public final TextView sign;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Any argument may be null; nothing is checked, so callers must pass the views of one inflated
     * content item.
     */
    public ContentItemBinding(CardView root, ImageView icon, ImageView lock, View mark, TextView sign, TextView subtitle, TextView title) {
        this.root = root;
        this.icon = icon;
        this.lock = lock;
        this.mark = mark;
        this.sign = sign;
        this.subtitle = subtitle;
        this.title = title;
    }
}
