/*
 * Looks up the server detail screen's views once, in the constructor, and keeps them for the
 * activity.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import net.jaltavia.dmsexplorer.R;

/**
 * View binding of R.layout.activity_server_detail.
 */
public final class ServerDetailBinding {
    public final View root;
    public final View toolbarBackground;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button execute;

    /**
     * The root is kept as a plain View, so no cast can fail here; ids the layout lacks give null
     * fields.
     */
    private ServerDetailBinding(View root) {
        this.root = root;
        this.toolbarBackground = root.findViewById(R.id.toolbar_background);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.execute = root.findViewById(R.id.execute);
    }

    /**
     * The layout is inflated without a parent, so the caller must set root as the content view.
     */
    public static ServerDetailBinding inflate(LayoutInflater inflater) {
        return new ServerDetailBinding(inflater.inflate(R.layout.activity_server_detail, null, false));
    }
}
