package task;

import app.cast.MediaPlayerController;
import app.cast.PlayerListener;

import media.PlayerAdapter;

/**
 * The progress task of a MediaPlayerController: reports duration, position and play state to its
 * listener, then runs again at the next full second while the player plays.
 */
public final class DispatchRunnable implements Runnable {
    public final MediaPlayerController controller;

    public DispatchRunnable(int kind, MediaPlayerController controller) {
        this.controller = controller;
    }

    public void run() {
        PlayerAdapter player = controller.playerAdapter;
        PlayerListener listener = controller.listener;
        int position = player.getCurrentPosition();
        boolean playing = player.isPlaying();
        listener.onDuration(player.duration());
        listener.onPosition(position);
        listener.onPlayingChanged(playing);
        if (playing) {
            controller.mainHandler.postDelayed(this, 1000L - position % 1000);
        }
    }
}
