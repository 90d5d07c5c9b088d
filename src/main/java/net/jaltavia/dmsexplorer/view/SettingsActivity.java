/*
 * Settings screen built from headers, each opening a PreferencesFragment for one preference XML.
 * header builds each one: the XML resource id serves as both the header id and the fragment
 * argument that PreferencesFragment reads back under PREFERENCES.
 */
package net.jaltavia.dmsexplorer.view;

import android.os.Bundle;

import java.util.List;

import app.activity.BaseActivity;
import app.settings.header.Header;
import app.settings.header.HeaderPreferenceActivity;

import net.jaltavia.dmsexplorer.R;

/**
 * The settings screen: one header for each preference screen.
 */
public final class SettingsActivity extends HeaderPreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint is applied after super.onCreate has set up the activity.
        BaseActivity.tint(this);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // Headers appear in the order they are added: browser, then about.
        target.add(header(R.string.pref_header_browser, R.string.pref_header_browser_summary, R.xml.pref_browser));
        target.add(header(R.string.pref_header_about, R.string.pref_header_about_summary, R.xml.pref_about));
    }

    private static Header header(int title, int summary, int preferences) {
        Header header = new Header();
        header.headerId = preferences;
        header.titleResId = title;
        header.summaryResId = summary;
        // The fragment is named by class name so the header activity can instantiate it with these
        // arguments.
        header.fragment = PreferencesFragment.class.getName();
        header.fragmentArguments = new Bundle();
        header.fragmentArguments.putInt(PreferencesFragment.PREFERENCES, preferences);
        return header;
    }
}
