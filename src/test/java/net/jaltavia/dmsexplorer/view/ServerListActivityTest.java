/*
 * Exercises the server list and server detail screens against the device that standIn serves.
 * startList runs discovery and waits for the single row; tests then check the row texts and icon,
 * the status bar tint, navigation to ServerDetailActivity, a side pane on wide screens, and the
 * initial shown when the icon is absent. One test first registers a browser with a Custom Tabs
 * service in the system package manager, so the presentation URL opens in a tab, then turns
 * use_custom_tabs off to get a plain view intent. rows turns each laid-out row into the joined
 * string the assertions compare.
 */
package net.jaltavia.dmsexplorer.view;

import static net.jaltavia.dmsexplorer.StandInHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Repository;
import app.ui.server.RevealTransitionListener;

import java.util.ArrayList;
import java.util.List;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.ListTexts;
import net.jaltavia.dmsexplorer.StandInHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.MediaStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ServerListActivityTest extends StandInHarness {

    /** The texts of a list's rows: each row's TextViews, joined with '|'. */
    static List<String> rows(RecyclerView list) {
        // Only attached child views are read, so rows scrolled off screen would be missing from
        // the result.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(ListTexts.of(list.getChildAt(i)));
        }
        return rows;
    }

    private static ServerListActivity startList() throws InterruptedException {
        StandInHarness.discover();
        ServerListActivity activity = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        // Waits for exactly one row, the discovered server; every caller relies on child 0 being
        // that server.
        await(() -> list.getChildCount() == 1);
        return activity;
    }

    @Test
    public void listsTheServerAndOpensItsDetailScreen() throws Exception {
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        // The second text holds the model name, then a newline and a line with the IP address and
        // serial number.
        assertEquals("Stand-in Media Server|StandIn MediaServer\nIP: 127.0.0.1  Serial: SN-cds", rows(list).get(0));
        ImageView icon = list.getChildAt(0).findViewById(R.id.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(16, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        // The status bar must be the primary color with each channel scaled by 0.7 and rounded: a
        // channel of 200 becomes 140, and 255 becomes 179 because 178.5 rounds up.
        int primary = activity.getColor(R.color.primary);
        assertEquals(Color.rgb(Math.round(Color.red(primary) * 0.7f), Math.round(Color.green(primary) * 0.7f),
                Math.round(Color.blue(primary) * 0.7f)), activity.getWindow().getStatusBarColor());

        list.getChildAt(0).performClick();
        // The click stores the server in Repository.instance.selection at once, while the
        // subscription that follows is awaited.
        assertEquals(MediaStandIn.SERVER_NAME, Repository.instance.selection.server.device.friendlyName);
        await(() -> !Repository.instance.controlPoint.subscriptionStore.subscriptions.isEmpty());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        ServerDetailActivity detailActivity = Robolectric.buildActivity(ServerDetailActivity.class, detail).setup().get();
        List<String> description = rows(detailActivity.binding.recyclerView);
        assertEquals(MediaStandIn.SERVER_NAME, description.get(0));
        assertTrue(description.toString(), description.contains("IP address|127.0.0.1"));
        // toolbarBackground stays invisible until the enter transition ends; calling
        // onTransitionEnd directly must reveal it.
        assertEquals(View.INVISIBLE, detailActivity.binding.toolbarBackground.getVisibility());
        new RevealTransitionListener(1, detailActivity).onTransitionEnd(detailActivity.getWindow().getEnterTransition());
        assertEquals(View.VISIBLE, detailActivity.binding.toolbarBackground.getVisibility());
    }

    /** A browser with a Custom Tabs service, installed before the app starts, as on a device. */
    private static void installTabsBrowser() {
        // The package manager is reached through the system context, so the application does not
        // need to exist yet.
        Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        ShadowPackageManager packages = shadowOf(system.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        // The browsable filter for http and https makes the browser a handler of web links; the
        // service filter below marks it as offering Custom Tabs.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        // The binder that bindService hands on is kept by the instrumentation, not by an application.
        shadowOf(new Application()).setComponentNameAndServiceForBindService(tabs, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every transaction is answered with no exception and the int 1, whatever its
                // code.
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        });
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void theFirstLinkOpensInATabUnlessTheSettingIsOffAndExecutingReportsTheServer() throws Exception {
        installTabsBrowser();
        // The lazy application is created only now, after installTabsBrowser, so it starts with
        // the browser already present.
        RuntimeEnvironment.getApplication();
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        ServerDetailActivity detail = Robolectric.buildActivity(ServerDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.binding.recyclerView;
        View link = null;
        // Scans the laid-out rows for the one starting with Presentation URL and takes its
        // description view, the clickable link; a later match would replace an earlier one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows(rows).get(i).startsWith("Presentation URL")) {
                link = rows.getChildAt(i).findViewById(R.id.description);
            }
        }
        assertNotNull(link);
        link.performClick();
        Intent tab = shadowOf(detail).getNextStartedActivity();
        assertEquals("org.example.browser", tab.getPackage());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // OR with 0xFF000000 forces full alpha, so the expected value is the primary color as an
        // opaque ARGB int.
        assertEquals(detail.getColor(R.color.primary) | 0xFF000000, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        // The link target is the device base URL followed by /cds/.
        assertEquals(standIn.getBaseUrl() + "/cds/", tab.getDataString());

        // commit() writes synchronously, so the next click already reads the setting as false.
        PreferenceManager.getDefaultSharedPreferences(detail).edit().putBoolean("use_custom_tabs", false).commit();
        link.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // With no package set, the system chooses the handler instead of the tab browser.
        assertNull(view.getPackage());
        assertFalse(view.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(standIn.getBaseUrl() + "/cds/", view.getDataString());

        // Clearing the log leaves only the execute click's events; the match below also requires
        // INFO level.
        ShadowLog.clear();
        detail.binding.execute.performClick();
        assertEquals(ContentListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.type == Log.INFO && item.msg.equals("select_server {item_brand=StandIn, item_name=Stand-in Media Server}");
        }
        assertTrue(logged);
    }

    @Test
    public void aServerWhoseIconIsMissingShowsItsInitial() throws Exception {
        byte[] icon = standIn.icon;
        // The original icon is put back in finally, so later uses of standIn see it even when an
        // assertion fails.
        standIn.icon = null;
        try {
            RecyclerView list = startList().requireViewById(R.id.recycler_view);
            // Without an icon, the row begins with an extra text, S, the first letter of the
            // server name.
            assertTrue(rows(list).get(0).startsWith("S|Stand-in Media Server|"));
            assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.icon).getVisibility());
        } finally {
            standIn.icon = icon;
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h1600dp")
    public void aWideScreenShowsTheDescriptionInTheSidePane() throws Exception {
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        // Idling the main looper runs the pending work that fills the side pane.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // On a w900dp screen the click starts no activity; the description appears in
        // detail_container in the same activity.
        assertFalse(shadowOf(activity).getNextStartedActivity() != null);
        View pane = activity.requireViewById(R.id.detail_container);
        RecyclerView description = pane.findViewById(R.id.recycler_view);
        assertNotNull(description);
        assertTrue(rows(description).contains("IP address|127.0.0.1"));
    }
}
