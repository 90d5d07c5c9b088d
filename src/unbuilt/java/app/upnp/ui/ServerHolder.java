package app.upnp.ui;

import A0.t0_2;

import androidx.cardview.widget.CardView;

import cds.Server;

import o.i1_2;

public final class ServerHolder extends t0_2 {
    public Server server;
    public final i1_2 binding;
    public final ServerAdapter adapter;

    public ServerHolder(ServerAdapter adapter, i1_2 binding) {
        super((CardView) binding.q);
        this.adapter = adapter;
        this.binding = binding;
        p.setOnClickListener(new listeners.HolderClickListener(9, this));
        p.setOnLongClickListener(new widgets.LongClickListener(3, this));
        // Focus handling is only needed on devices without a touchscreen
        if (!adapter.hasTouchscreen) {
            p.setOnFocusChangeListener(new listeners.HolderFocusListener(3, this));
        }
    }
}
