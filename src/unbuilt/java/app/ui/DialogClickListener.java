/*
 * Passes each dialog click's which value, with the stored activity, to
 * ObjectProperties.applySelection.
 */
package app.ui;

import android.content.DialogInterface;

import util.ObjectProperties;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final h.k_2 activity;

    public DialogClickListener(h.k_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        h.k_2 activity = this.activity;
        E3.j_2.e(activity, "$activity");
        // which is a list position for item clicks, or a negative BUTTON_ constant for buttons.
        ObjectProperties.applySelection(activity, which);
    }
}
