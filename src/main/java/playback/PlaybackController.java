package playback;

/**
 * The selections that playback and analytics read: serverSelection once a server is chosen,
 * selectedItem once an item of it is.
 */
public final class PlaybackController {
    public static final PlaybackController instance = new PlaybackController();
    /**
     * These are volatile, so other threads see a new selection without a lock.
     */
    public volatile Selection serverSelection;
    public volatile Selection selectedItem;
}
