package net.jaltavia.dmsexplorer.view;

import static net.jaltavia.dmsexplorer.StandInHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.MediaStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ServerListActivityTest extends StandInHarness {

    /** The texts of a list's rows: each row's TextViews, joined with '|'. */
    static List<String> rows(RecyclerView list) {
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
        await(() -> list.getChildCount() == 1);
        return activity;
    }

    @Test
    public void listsTheServerAndOpensItsDetailScreen() throws Exception {
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        assertEquals("S|Stand-in Media Server|StandIn MediaServer\nIP: 127.0.0.1  Serial: SN-cds", rows(list).get(0));
        int primary = activity.getColor(R.color.primary);
        assertEquals(Color.rgb(Math.round(Color.red(primary) * 0.7f), Math.round(Color.green(primary) * 0.7f),
                Math.round(Color.blue(primary) * 0.7f)), activity.getWindow().getStatusBarColor());

        list.getChildAt(0).performClick();
        assertEquals(MediaStandIn.SERVER_NAME, Repository.instance.selection.server.device.friendlyName);
        await(() -> !Repository.instance.controlPoint.subscriptionStore.subscriptions.isEmpty());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerDetailActivity.class.getName(), detail.getComponent().getClassName());

        ServerDetailActivity detailActivity = Robolectric.buildActivity(ServerDetailActivity.class, detail).setup().get();
        List<String> description = rows(detailActivity.binding.recyclerView);
        assertEquals(MediaStandIn.SERVER_NAME, description.get(0));
        assertTrue(description.toString(), description.contains("IP address|127.0.0.1"));
        assertEquals(View.INVISIBLE, detailActivity.binding.toolbarBackground.getVisibility());
        new RevealTransitionListener(1, detailActivity).onTransitionEnd(detailActivity.getWindow().getEnterTransition());
        assertEquals(View.VISIBLE, detailActivity.binding.toolbarBackground.getVisibility());
    }

    @Test
    public void aPresentationLinkOpensAViewIntentAndExecutingReportsTheServer() throws Exception {
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        ServerDetailActivity detail = Robolectric.buildActivity(ServerDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.binding.recyclerView;
        View link = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows(rows).get(i).startsWith("Presentation URL")) {
                link = rows.getChildAt(i).findViewById(R.id.description);
            }
        }
        assertNotNull(link);
        link.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(standIn.getBaseUrl() + "/cds/", view.getDataString());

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
    @Config(qualifiers = "w900dp-h1600dp")
    public void aWideScreenShowsTheDescriptionInTheSidePane() throws Exception {
        ServerListActivity activity = startList();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(activity).getNextStartedActivity() != null);
        View pane = activity.requireViewById(2131296704);
        RecyclerView description = pane.findViewById(R.id.recycler_view);
        assertNotNull(description);
        assertTrue(rows(description).contains("IP address|127.0.0.1"));
    }
}
