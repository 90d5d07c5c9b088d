package app.upnp.ui;

import A0.t0_2;

import androidx.cardview.widget.CardView;

import content.MediaItem;

import o.i1_2;

public final class MediaItemHolder extends t0_2 {
    public MediaItem item;
    public final i1_2 binding;
    public final MediaAdapter adapter;

    public MediaItemHolder(MediaAdapter adapter, i1_2 binding) {
        super((CardView) binding.q);
        this.adapter = adapter;
        this.binding = binding;
        // Click and long-click go through shared listener classes, and the integer picks the
        // behaviour for this holder type.
        p.setOnClickListener(new listeners.HolderClickListener(7, this));
        p.setOnLongClickListener(new widgets.LongClickListener(1, this));
        // Focus handling is only needed on devices without a touchscreen
        if (!adapter.hasTouchscreen) {
            p.setOnFocusChangeListener(new listeners.HolderFocusListener(2, this));
        }
    }
}
