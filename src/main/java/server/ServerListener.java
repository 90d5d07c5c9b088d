package server;

import java.util.List;

/**
 * Told the list of media servers each time it changes.
 */
public interface ServerListener {
    /**
     * The whole current list arrives, not the change; ServerListActivity replaces its contents
     * with it.
     */
    void onServersChanged(List servers);
}
