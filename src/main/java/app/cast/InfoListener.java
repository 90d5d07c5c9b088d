package app.cast;

import kotlin.jvm.internal.Intrinsics;
import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final MediaPlayerController owner;

    public InfoListener(MediaPlayerController owner) {
        this.owner = owner;
    }

    /**
     * Always returns false, so info events are never marked as handled.
     */
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        MediaPlayerController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.listener.getClass();
        return false;
    }
}
