/*
 * Reports every MediaPlayer info event as unhandled by returning false, whatever its codes.
 */
package app.cast;

import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final MediaPlayerController owner;

    public InfoListener(MediaPlayerController owner) {
        this.owner = owner;
    }

    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
