/*
 * Callbacks through which a player reports duration, position, play state, end, failure and track
 * lists.
 */
package app.cast;

import java.util.List;

public interface PlayerListener {
    void onDuration(int durationMs);

    void onPosition(int positionMs);

    void onPlayingChanged(boolean isPlaying);

    void onEnd();

    boolean onFailure();

    void onTracks(List trackGroups);
}
