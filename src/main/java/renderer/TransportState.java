package renderer;

/**
 * AVTransport's TransportState values that the app tells apart; OTHER stands for the rest.
 */
public enum TransportState {
    /**
     * The names are spelled exactly as the AVTransport TransportState values, except OTHER.
     */
    PLAYING,
    STOPPED,
    PAUSED_PLAYBACK,
    TRANSITIONING,
    NO_MEDIA_PRESENT,
    OTHER
}
