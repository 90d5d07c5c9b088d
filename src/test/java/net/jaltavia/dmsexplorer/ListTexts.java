/*
 * Flattens a view tree, depth-first, into the row strings that the tests compare, such as
 * P|Photos|(1).
 */
package net.jaltavia.dmsexplorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The texts that a row shows: its visible TextViews, joined with '|'.
 */
public final class ListTexts {
    private ListTexts() {
    }

    public static String of(View view) {
        if (view instanceof TextView) {
            // A hidden TextView gives an empty string, which its parent then skips.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = of(group.getChildAt(i));
                // Empty children add no '|'. Views that are neither a TextView nor a ViewGroup
                // give empty text, and a group's own visibility is not checked.
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? "|" : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
