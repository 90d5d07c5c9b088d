/*
 * Row holder for RendererAdapter that keeps its binding, its adapter and the renderer set at bind
 * time. It gives the row a click and a long-click listener but, unlike the other holders, no focus
 * listener.
 */
package app.upnp.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RendererItemBinding;

import renderer.Renderer;

public final class RendererHolder extends RecyclerView.ViewHolder {
    public Renderer renderer;
    public final RendererItemBinding binding;
    public final RendererAdapter adapter;

    public RendererHolder(RendererAdapter adapter, RendererItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        itemView.setOnClickListener(new listeners.HolderClickListener(8, this));
        itemView.setOnLongClickListener(new widgets.LongClickListener(2, this));
    }
}
