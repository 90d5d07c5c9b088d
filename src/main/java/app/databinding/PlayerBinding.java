/*
 * Finds the player layout's views once when the binding is built and keeps them in final fields
 * for the screens to use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import net.jaltavia.dmsexplorer.R;

/**
 * View binding of R.layout.activity_player, the layout of the movie, music and photo screens.
 */
public final class PlayerBinding {
    public final FrameLayout root;
    public final Toolbar toolbar;
    public final VideoView videoView;
    public final ImageView image;
    public final View controls;
    public final TextView position;
    public final TextView duration;
    public final Button playPause;

    /**
     * Ids missing from the layout give null fields, so a screen must check the views it does not
     * always have, such as videoView or image.
     */
    private PlayerBinding(FrameLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.videoView = root.findViewById(R.id.video_view);
        this.image = root.findViewById(R.id.image);
        this.controls = root.findViewById(R.id.controls);
        this.position = root.findViewById(R.id.position);
        this.duration = root.findViewById(R.id.duration);
        this.playPause = root.findViewById(R.id.play_pause);
    }

    /**
     * Inflating with no parent ignores the root's layout_ attributes; the activity is expected to
     * set root as its content view.
     */
    public static PlayerBinding inflate(LayoutInflater inflater) {
        return new PlayerBinding((FrameLayout) inflater.inflate(R.layout.activity_player, null, false));
    }
}
