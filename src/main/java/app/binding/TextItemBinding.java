/*
 * Caches the child views of an inflated text-item row, so an adapter looks each view up once per
 * row rather than on every bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.jaltavia.dmsexplorer.R;

/**
 * View binding of R.layout.view_text_item: a row of a device description.
 */
public final class TextItemBinding {
    public final LinearLayout root;
    public final LinearLayout container;
    public final TextView title;
    public final TextView description;

    /**
     * Each lookup returns null if the layout lacks that id; nothing here checks for it.
     */
    private TextItemBinding(LinearLayout root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
    }

    /**
     * With attach true the row is added to parent at once; the cast fails unless the layout's root
     * is a LinearLayout.
     */
    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new TextItemBinding((LinearLayout) inflater.inflate(R.layout.view_text_item, parent, attach));
    }
}
