/*
 * Drives ContentListActivity under Robolectric against the media server that StandInHarness
 * starts. Before each test, the devices are discovered and the first session is taken as a Server
 * and attached. Each test then opens the activity, waits for rows with await, and compares them as
 * ListTexts strings and icon resource ids. The tests cover folder browsing and going back, opening
 * a movie, a music file and a photo at the server's URLs, and the message shown when browsing
 * fails.
 */
package net.jaltavia.dmsexplorer.view;

import static net.jaltavia.dmsexplorer.StandInHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Repository;

import cds.Server;

import java.util.ArrayList;
import java.util.List;

import net.jaltavia.dmsexplorer.ListTexts;
import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.StandInHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ContentListActivityTest extends StandInHarness {
    private Server server;

    /** The server is executed as the server list does: selected, then its content opened. */
    @Before
    public void selectServer() throws Exception {
        StandInHarness.discover();
        Repository repository = Repository.instance;
        repository.castManager.mediaCache.refresh();
        // The first session is cast to Server, so this setup needs the content server to come
        // first.
        server = (Server) repository.castManager.getSessions().get(0);
        repository.castManager.attachSession(server);
    }

    /**
     * Waits for exactly count rows, then reads each row's texts; a count that is never reached
     * fails await after 15 s.
     */
    private static List<String> rows(RecyclerView list, int count) throws InterruptedException {
        await(() -> list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(ListTexts.of(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Reads, through Robolectric's shadow, the resource id that the row's icon drawable was
     * created from.
     */
    private static int icon(RecyclerView list, int position) {
        return shadowOf(((ImageView) list.getChildAt(position).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browsesFoldersAndGoesBackUp() throws Exception {
        ContentListActivity activity = Robolectric.buildActivity(ContentListActivity.class).setup().get();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        // The root shows one folder row and two item rows, in this order, each joined from its
        // visible texts.
        List<String> rows = rows(list, 3);
        assertEquals("P|Photos|(1)", rows.get(0));
        assertEquals("m|movie.mp4|2024-05-01 0:02:00", rows.get(1));
        assertEquals("m|music.mp3|Stand-in Band / Samples", rows.get(2));
        assertEquals(R.drawable.ic_type_container, icon(list, 0));
        assertEquals(R.drawable.ic_type_movie, icon(list, 1));
        assertEquals(R.drawable.ic_type_music, icon(list, 2));

        list.getChildAt(0).performClick();
        // Clicking the folder row replaces the list with the folder's single child. Only the start
        // of the photo row is compared, because its text continues after '('.
        await(() -> list.getChildCount() == 1);
        assertTrue(rows(list, 1).get(0).startsWith("p|photo.png|2024/5/1 ("));
        assertEquals(R.drawable.ic_type_photo, icon(list, 0));
        assertEquals("Photos", activity.getTitle().toString());

        // The first back returns to the root's three rows, and the second, at the root, finishes
        // the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("P|Photos|(1)", rows(list, 3).get(0));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemsOpenTheirScreenOnTheStandInsUrl() throws Exception {
        ContentListActivity activity = Robolectric.buildActivity(ContentListActivity.class).setup().get();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        rows(list, 3);

        list.getChildAt(1).performClick();
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(standIn.getBaseUrl() + "/content/movie.mp4", movie.getDataString());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        // The analytics event is checked in the log lines that Robolectric captures under that
        // tag, and the whole list is shown if the check fails.
        assertTrue(events.toString(), events.contains(
                "select_content {content_type=movie, destination=myself, item_variant=http-get:*:video/mp4:*, origin=dlna}"));
        // The row's mark view turns visible only some time after the item is opened, so the test
        // waits for it.
        await(() -> list.getChildAt(1).findViewById(R.id.mark).getVisibility() == View.VISIBLE);

        list.getChildAt(2).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
        // ShadowMediaPlayer needs media info registered for the data source before the player
        // prepares it; 180000 sets a three-minute duration and 0 sets no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), music.getData()),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, music).setup().get();
        // Runs the queued main-thread work so that the player has started before isPlaying is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((MediaPlayer) player.controller.playerAdapter.target).isPlaying());
        assertEquals("music.mp3", player.binding.toolbar.getTitle().toString());

        list.getChildAt(0).performClick();
        // Checking the text as well as the count makes sure the next click hits the photo row.
        await(() -> list.getChildCount() == 1 && ListTexts.of(list.getChildAt(0)).contains("photo.png"));
        list.getChildAt(0).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(standIn.getBaseUrl() + "/content/Photos/photo.png", photo.getDataString());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get();
        // The drawable is set later, so the test waits for it rather than checking at once.
        await(() -> viewer.binding.image.getDrawable() != null);
    }

    @Test
    public void aBrowseErrorShowsAMessage() throws Exception {
        // Pointing the content directory's controlUrl at /missing before the activity starts makes
        // its first browse fail.
        server.device.findService(Server.CONTENT_DIRECTORY).controlUrl = "/missing";
        ContentListActivity activity = Robolectric.buildActivity(ContentListActivity.class).setup().get();
        TextView message = activity.requireViewById(R.id.message);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("The content could not be read"));
        // On failure the list is hidden, not just left empty.
        assertEquals(View.GONE, activity.requireViewById(R.id.recycler_view).getVisibility());
    }
}
