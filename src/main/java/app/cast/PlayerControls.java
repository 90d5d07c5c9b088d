/*
 * Playback commands a player implements: lifecycle, seeking and start position in milliseconds,
 * readiness, and item navigation.
 */
package app.cast;

public interface PlayerControls {
    void release();

    void stop();

    void seekTo(int positionMs);

    void setStartPosition(int positionMs);

    boolean isReady();

    void start();

    boolean next();

    boolean previous();
}
