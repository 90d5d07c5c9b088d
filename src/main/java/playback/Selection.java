package playback;

import cds.Server;

/**
 * What the user chose: a server, and an item on it.
 */
public final class Selection {
    public Server server;
    /**
     * This is an Object, not a MediaItem; readers cast it, as DmcActivity does with as?.
     */
    public Object item;
}
