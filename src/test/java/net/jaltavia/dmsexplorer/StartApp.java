package net.jaltavia.dmsexplorer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Repository;

import net.jaltavia.dmsexplorer.view.ServerListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.MediaStandIn;

/**
 * The README's start: the stand-in and the app under Robolectric from its launcher, with the SSDP
 * setting pointed at the stand-in. It waits for discovery and prints the rows that the screen
 * shows. Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StartApp {
    private static MediaStandIn standIn;

    /** Before the app starts, so that its control point reads the setting. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandInHarness.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in at " + standIn.getBaseUrl());
        ServerListActivity activity = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        RecyclerView list = activity.requireViewById(R.id.recycler_view);
        StandInHarness.await(() -> list.getChildCount() > 0);
        System.out.println("ServerListActivity shows " + list.getChildCount() + " server(s):");
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.icon);
            String image = icon.getVisibility() == View.VISIBLE ? "[icon] " : "";
            // Newlines inside a row become " / ", so each row prints on one line.
            System.out.println("  " + image + ListTexts.of(list.getChildAt(i)).replace("\n", " / "));
        }
        // There is no @AfterClass here, so the test stops both itself.
        Repository.instance.controlPoint.stop();
        standIn.stop();
    }
}
