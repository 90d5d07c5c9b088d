/*
 * Drives a movie from the content list to a renderer and through playback control. Discovery and a
 * session attached to the first listed server feed ContentListActivity; a long click on its second
 * row opens the renderers dialog, and choosing its one renderer starts DmcActivity and logs two
 * analytics events. The recorded intent then builds DmcActivity, whose controller is checked
 * against the transport state that standIn reports for play, pause, seek, a refused action and
 * stop. Each step is awaited as a condition, since discovery, binding and control results arrive
 * after the triggering call returns.
 */
package net.jaltavia.dmsexplorer.view;

import static net.jaltavia.dmsexplorer.StandInHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Repository;
import app.ui.RendererSelectDialog;

import cds.Server;

import java.util.ArrayList;
import java.util.List;

import net.jaltavia.dmsexplorer.ListTexts;
import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.StandInHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import util.TimeFormat;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DmcActivityTest extends StandInHarness {

    @Test
    public void sendsTheMovieToTheRendererAndControlsIt() throws Exception {
        StandInHarness.discover();
        Repository repository = Repository.instance;
        repository.castManager.mediaCache.refresh();
        repository.castManager.attachSession((Server) repository.castManager.getSessions().get(0));
        ContentListActivity content = Robolectric.buildActivity(ContentListActivity.class).setup().get();
        RecyclerView items = content.requireViewById(R.id.recycler_view);
        // Three rows must be bound before row 1 can be long-clicked; row 1 is the movie whose
        // selection is logged below.
        await(() -> items.getChildCount() == 3);

        // Clearing the log first means the events gathered below hold only what the renderer
        // choice logged.
        ShadowLog.clear();
        items.getChildAt(1).performLongClick();
        await(() -> content.getSupportFragmentManager().findFragmentByTag("renderers") != null);
        RendererSelectDialog dialog = (RendererSelectDialog) content.getSupportFragmentManager().findFragmentByTag("renderers");
        await(() -> dialog.list.getChildCount() == 1);
        assertTrue(ListTexts.of(dialog.list.getChildAt(0)).startsWith("S|Stand-in Renderer|StandIn MediaRenderer"));
        dialog.list.getChildAt(0).performClick();
        Intent dmc = shadowOf(content).getNextStartedActivity();
        assertEquals(DmcActivity.class.getName(), dmc.getComponent().getClassName());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        // Passing events.toString() as the message prints every logged line when the expected one
        // is absent.
        assertTrue(events.toString(), events.contains("select_renderer {item_brand=StandIn, item_name=Stand-in Renderer}"));
        assertTrue(events.toString(), events.contains(
                "select_content {content_type=movie, destination=dmr, item_variant=http-get:*:video/mp4:*, origin=dlna}"));

        DmcActivity activity = Robolectric.buildActivity(DmcActivity.class, dmc).setup().get();
        await(() -> "PLAYING".equals(standIn.getTransportState()));
        // The controller must report playing, and the duration must read 0:02:00, a two-minute
        // item in hours:minutes:seconds.
        await(() -> activity.controller.playing && activity.duration.getText().toString().equals("0:02:00"));
        // One position is sampled, and a later larger one proves the display advances rather than
        // showing a fixed time.
        int first = TimeFormat.parseMillis(activity.position.getText().toString());
        await(() -> TimeFormat.parseMillis(activity.position.getText().toString()) > first);

        activity.playPause.performClick();
        await(() -> "PAUSED_PLAYBACK".equals(standIn.getTransportState()) && !activity.controller.playing);
        // Seeking to 30000 ms must reach standIn and show as 0:00:30.
        activity.controller.seek(30000);
        await(() -> standIn.getPositionMs() == 30000 && activity.position.getText().toString().equals("0:00:30"));

        // pause() is issued while playback is already paused, and the test expects the
        // error_action toast for it.
        activity.controller.pause();
        await(() -> activity.getString(R.string.error_action).equals(ShadowToast.getTextOfLatestToast()));

        activity.requireViewById(R.id.stop).performClick();
        await(() -> "STOPPED".equals(standIn.getTransportState()));
        await(activity::isFinishing);
        assertEquals(6, activity.controller.stoppedCount);
    }
}
