/*
 * Row holder for ServerAdapter that keeps its binding, its adapter and the server set at bind
 * time. It gives the row click and long-click listeners, and adds a focus listener only when the
 * adapter reports no touchscreen.
 */
package app.upnp.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ServerItemBinding;

import cds.Server;

public final class ServerHolder extends RecyclerView.ViewHolder {
    /**
     * Null until the holder is first bound.
     */
    public Server server;
    public final ServerItemBinding binding;
    public final ServerAdapter adapter;

    public ServerHolder(ServerAdapter adapter, ServerItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        itemView.setOnClickListener(new listeners.HolderClickListener(9, this));
        itemView.setOnLongClickListener(new widgets.LongClickListener(3, this));
        // Focus handling is only needed on devices without a touchscreen
        if (!adapter.hasTouchscreen) {
            itemView.setOnFocusChangeListener(new listeners.HolderFocusListener(3, this));
        }
    }
}
