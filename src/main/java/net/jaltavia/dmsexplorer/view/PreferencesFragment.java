package net.jaltavia.dmsexplorer.view;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Shows the preference screen whose XML resource a settings header passes in its arguments.
 */
public final class PreferencesFragment extends PreferenceFragmentCompat {
    public static final String PREFERENCES = "preferences";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // requireArguments throws when no arguments were set; a missing key reads as 0, which is
        // no resource.
        setPreferencesFromResource(requireArguments().getInt(PREFERENCES), rootKey);
    }
}
