/*
 * Checks the three local players under Robolectric: MusicActivity over a ShadowMediaPlayer,
 * MovieActivity over a VideoView whose callbacks the test fires by hand, and PhotoActivity loading
 * a PNG from a temporary file. Every activity is started through intent(), so each begins at
 * EXTRA_POSITION 5000 with the title Item. Time is advanced by idling the main looper rather than
 * by waiting. The movie and photo tests also apply a right system-bar inset and expect the
 * toolbar's right margin to follow it.
 */
package net.jaltavia.dmsexplorer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the launch intent for all tests; its 5000 ms position is where music and movie start,
     * which is why the movie shows 00:05.
     */
    private Intent intent(Class<?> activity, Uri uri) {
        return new Intent(context, activity).setData(uri)
                .putExtra(PlayerActivity.EXTRA_TITLE, "Item").putExtra(PlayerActivity.EXTRA_POSITION, 5000);
    }

    /**
     * Dispatches insets holding only a right system-bar inset of the given pixels, so the layout's
     * inset handling shows up as the toolbar's right margin.
     */
    private static void insetRight(android.view.View root, int right) {
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, right, 0)).build());
    }

    @Test
    public void musicPlaysFromTheStartPositionReportsProgressAndEnds() {
        Uri uri = Uri.parse("http://127.0.0.1/music.mp3");
        // Registers a 60000 ms duration for this data source so the shadow player can prepare it;
        // the second argument is the preparation delay, here none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent(MusicActivity.class, uri)).setup().get();
        ShadowLooper.idleMainLooper();
        // The controller's playerAdapter.target is the MediaPlayer it drives, read here to query
        // the player state directly.
        MediaPlayer player = (MediaPlayer) activity.controller.playerAdapter.target;
        assertTrue(player.isPlaying());
        assertEquals("Item", activity.binding.toolbar.getTitle().toString());

        // Starting at 5000 ms and advancing 2500 ms puts playback at 7500 ms, shown truncated as
        // 00:07; the 60000 ms duration shows as 01:00.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("00:07", activity.binding.position.getText().toString());
        assertEquals("01:00", activity.binding.duration.getText().toString());
        // The button reading pause shows the controller considers itself playing.
        assertEquals(activity.getString(net.jaltavia.dmsexplorer.R.string.pause), activity.binding.playPause.getText().toString());

        // previous() restarts only after more than 3 s have played
        assertTrue(activity.controller.previous());
        ShadowLooper.idleMainLooper();
        assertTrue(player.getCurrentPosition() < 1000);
        // After the restart less than a second has played, under the 3 s limit, so this second
        // call returns false.
        assertFalse(activity.controller.previous());

        // 61 s outruns the 52.5 s left of the 60 s track, so completion is reached and the
        // activity finishes.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moviePlaysInTheVideoViewAndShowsAnError() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, intent(MovieActivity.class, Uri.parse("http://127.0.0.1/movie.mp4"))).setup().get();
        // The shadow VideoView does not prepare by itself, so the test invokes its prepared
        // listener to start playback.
        shadowOf(activity.binding.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.binding.videoView.isPlaying());
        assertEquals("00:05", activity.binding.position.getText().toString());

        insetRight(activity.binding.root, 48);
        assertEquals(48, ((FrameLayout.LayoutParams) activity.binding.toolbar.getLayoutParams()).rightMargin);

        // Firing the error listener must surface the error_playback toast.
        shadowOf(activity.binding.videoView).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        assertEquals(activity.getString(net.jaltavia.dmsexplorer.R.string.error_playback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoShowsTheImageOfAFileUri() throws Exception {
        File file = folder.newFile("photo.png");
        // A blank 4 by 3 RGB PNG is enough for the image view to receive a drawable.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent(PhotoActivity.class, Uri.fromFile(file))).setup().get();
        // Up to 100 rounds of a 20 ms sleep and a looper idle, about 2 s, let the loading work
        // finish and post the drawable.
        for (int i = 0; i < 100 && activity.binding.image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(activity.binding.image.getDrawable());
        insetRight(activity.binding.root, 24);
        assertEquals(24, ((FrameLayout.LayoutParams) activity.binding.toolbar.getLayoutParams()).rightMargin);
    }
}
