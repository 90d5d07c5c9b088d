/*
 * Reacts to adapter-view selections in one of three ways picked by kind, casting target to the
 * type that kind expects. Kind 0 toggles a SwitchCompat, kind 1 unhides list selection on the F0
 * target's r view, and other kinds push the chosen entry into a DropDownPreference.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.DropDownPreference;

import java.util.Iterator;

import o.F0;
import o.u0_2;

import settings.OptionValue;

public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public SelectionListener(int kind, Object t) {
        this.kind = kind;
        this.target = t;
    }

    private final void onSelectionCleared(AdapterView adapterView) {
    }

    private final void onSelectionChanged(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        int enabled;
        switch (this.kind) {
            case 0:
                E3.j_2.e(adapterView, "parent");
                Iterator it = OptionDialog.options.iterator();
                // Finds the index of the first SpinnerOption whose option is NONE, or -1 if none,
                // so then every selected position enables the switch. For options [A, NONE, B] it
                // yields 1, so picking position 1 disables it.
                int noneIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        noneIndex = -1;
                        break;
                    } else if (((SpinnerOption) it.next()).option == OptionValue.NONE) {
                        break;
                    } else {
                        noneIndex++;
                    }
                }
                if (position != noneIndex) {
                    enabled = 1;
                } else {
                    enabled = 0;
                }
                ((SwitchCompat) this.target).setEnabled(enabled != 0);
                break;
            case 1:
                // -1 is AdapterView.INVALID_POSITION; only a real position unhides the selection.
                if (position != -1) {
                    u0_2 listView = ((F0) this.target).r;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                        break;
                    }
                }
                break;
            default:
                // Negative positions are skipped, as they would index outside j0.
                if (position >= 0) {
                    DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                    String string = dropDownPreference.j0[position].toString();
                    if (!string.equals(dropDownPreference.k0) && dropDownPreference.a(string)) {
                        dropDownPreference.B(string);
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            case 0:
                E3.j_2.e(adapterView, "parent");
                break;
            default:
                break;
        }
    }
}
