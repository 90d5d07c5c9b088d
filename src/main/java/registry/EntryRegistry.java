package registry;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ServerListener;

/**
 * The found media servers by UDN, locked on the map, and the listener told of each change.
 */
public final class EntryRegistry {
    /**
     * A LinkedHashMap keeps the servers in the order they were added.
     */
    public final Map<String, Object> entries = new LinkedHashMap<>();
    public volatile ServerListener listener;
}
