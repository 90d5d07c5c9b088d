/*
 * Receives playlist session events: start, a new playlist, and stop.
 */
package app.cast;

import java.util.List;

public interface PlaylistListener {
    void onStart();

    void onPlaylist(List playlist);

    void onStop();
}
