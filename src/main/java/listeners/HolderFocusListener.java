package listeners;

import android.view.View;

/**
 * Without a touchscreen, a row that gains focus is selected as if clicked: kind 2 a content row,
 * 3 a server row.
 */
public final class HolderFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object holder;

    public HolderFocusListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            // Kind 2 maps to the content click 7; every other kind to the server click 9.
            new HolderClickListener(kind == 2 ? 7 : 9, holder).onClick(view);
        }
    }
}
