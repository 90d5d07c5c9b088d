/*
 * Handles MediaPlayer preparation for a controller. It configures audio, posts the progress task
 * and starts playback, then seeks only when the saved start position is positive, so 0 plays from
 * the beginning. That seek removes and re-posts the progress task, leaving one pending copy.
 */
package app.cast;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerController owner;

    public PreparedListener(MediaPlayerController owner) {
        this.owner = owner;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNull(mediaPlayer);
        owner.configureAudio(mediaPlayer);
        owner.mainHandler.post(owner.progressTask);
        owner.start();
        int start = owner.startPosition;
        if (start > 0) {
            owner.seekTo(start);
        }
    }
}
