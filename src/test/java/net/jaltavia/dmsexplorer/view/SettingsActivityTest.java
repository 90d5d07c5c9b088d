/*
 * Checks SettingsActivity's header list and preference pane on one-pane and xlarge screens and
 * across recreation. start and click idle the main looper after acting, so pending fragment
 * transactions have run before any assertion. shownPreference identifies the visible pane by the
 * key of the first preference in the fragment at R.id.prefs, or null when none is attached. Header
 * 1 leads to the pane whose first key is version; on xlarge the default pane's first key is
 * use_custom_tabs.
 */
package net.jaltavia.dmsexplorer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import net.jaltavia.dmsexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static ActivityController<SettingsActivity> start() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void click(SettingsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // performItemClick needs the child view, its position and its item id, all taken from the
        // list at the same position.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static String shownPreference(SettingsActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.prefs);
        // Null means no preference fragment is attached, as on one pane while the headers are
        // shown.
        if (fragment == null) {
            return null;
        }
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) fragment;
        return preferences.getPreferenceScreen().getPreference(0).getKey();
    }

    @Test
    public void onePaneShowsHeadersThenPreferencesAndBackReturns() {
        SettingsActivity activity = start().get();
        ListView list = activity.findViewById(R.id.list);
        // The header list holds two entries, so index 1 is the last header.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headers).getVisibility());
        assertNull(shownPreference(activity));

        click(activity, 1);
        assertEquals("version", shownPreference(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.headers).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prefs_frame).getVisibility());

        // On one pane the first back removes the preferences and shows the headers without
        // finishing; only the second back finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(shownPreference(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headers).getVisibility());
        assertTrue(!activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenShowsBothPanesWithTheDefaultHeader() {
        SettingsActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headers).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prefs_frame).getVisibility());
        // On xlarge the default header's preferences are shown at once beside the headers.
        assertEquals("use_custom_tabs", shownPreference(activity));

        click(activity, 1);
        assertEquals("version", shownPreference(activity));
        // On two panes, choosing a header swaps the right pane but keeps the headers visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headers).getVisibility());
    }

    @Test
    public void recreatingKeepsTheChosenHeader() {
        ActivityController<SettingsActivity> controller = start();
        click(controller.get(), 1);
        // recreate rebuilds the activity, so the chosen header must come back through
        // delegate.currentHeader, with the version pane shown and the headers hidden.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        SettingsActivity activity = controller.get();
        assertNotNull(activity.delegate.currentHeader);
        assertEquals("version", shownPreference(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.headers).getVisibility());
    }
}
