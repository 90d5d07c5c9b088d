/*
 * Row holder for MediaAdapter that keeps the row's binding, its adapter and the bound MediaItem.
 * It attaches click and long-click listeners to the row view, and adds a focus listener only when
 * the adapter found no touchscreen.
 */
package app.upnp.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContentItemBinding;

import content.MediaItem;

public final class MediaItemHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned by MediaAdapter.onBindViewHolder, and null until the holder is first bound.
     */
    public MediaItem item;
    public final ContentItemBinding binding;
    public final MediaAdapter adapter;

    public MediaItemHolder(MediaAdapter adapter, ContentItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        itemView.setOnClickListener(new listeners.HolderClickListener(7, this));
        itemView.setOnLongClickListener(new widgets.LongClickListener(1, this));
        // Focus handling is only needed on devices without a touchscreen
        if (!adapter.hasTouchscreen) {
            itemView.setOnFocusChangeListener(new listeners.HolderFocusListener(2, this));
        }
    }
}
