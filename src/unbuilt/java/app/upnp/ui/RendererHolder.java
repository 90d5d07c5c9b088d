package app.upnp.ui;

import A0.t0_2;

import android.widget.LinearLayout;

import renderers.Renderer;

public final class RendererHolder extends t0_2 {
    public Renderer renderer;
    public final O.e_2 binding;
    public final RendererAdapter adapter;

    public RendererHolder(RendererAdapter adapter, O.e_2 binding) {
        super((LinearLayout) binding.q);
        this.adapter = adapter;
        this.binding = binding;
        // The integers select the renderer-specific behaviour in the shared listener classes.
        p.setOnClickListener(new listeners.HolderClickListener(8, this));
        p.setOnLongClickListener(new widgets.LongClickListener(2, this));
    }
}
