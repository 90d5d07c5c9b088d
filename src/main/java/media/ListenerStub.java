/*
 * Implements each PlayerListener callback as a no-op, so callers need no null check. onFailure
 * answers false.
 */
package media;

import java.util.List;

import app.cast.PlayerListener;

/**
 * The PlayerListener that does nothing; MediaPlayerController uses it until setListener.
 */
public final class ListenerStub implements PlayerListener {
    public ListenerStub(int kind) {
    }

    public void onDuration(int durationMs) {
    }

    public void onPosition(int positionMs) {
    }

    public void onPlayingChanged(boolean isPlaying) {
    }

    public void onEnd() {
    }

    public boolean onFailure() {
        return false;
    }

    public void onTracks(List trackGroups) {
    }
}
