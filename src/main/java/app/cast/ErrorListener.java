/*
 * Routes MediaPlayer errors by kind. Kind 0 casts the target to a MediaPlayerController and
 * returns its listener's onFailure result. Any other kind wraps a MediaPlayer error listener and
 * returns true (handled) when that listener is null.
 */
package app.cast;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public ErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                MediaPlayerController controller = (MediaPlayerController)this.target;
                return controller.listener.onFailure();
            default:
                // A target that does not match the kind throws ClassCastException here or at the
                // kind 0 cast.
                MediaPlayer.OnErrorListener listener = (MediaPlayer.OnErrorListener)this.target;
                return listener == null || listener.onError(mediaPlayer, what, extra);
        }
    }
}
