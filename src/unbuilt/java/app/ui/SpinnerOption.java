/*
 * Holds an OptionValue and an int position in two final fields; SelectionListener scans these for
 * NONE.
 */
package app.ui;

import settings.OptionValue;

public final class SpinnerOption {
    public final OptionValue option;
    public final int position;

    public SpinnerOption(OptionValue option, int position) {
        this.option = option;
        this.position = position;
    }
}
