/*
 * Stops the controller's progress updates when playback completes by removing its pending progress
 * task, then reports the end to its listener.
 */
package app.cast;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerController owner;

    public CompletionListener(MediaPlayerController owner) {
        this.owner = owner;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        owner.mainHandler.removeCallbacks(owner.progressTask);
        owner.listener.onEnd();
    }
}
