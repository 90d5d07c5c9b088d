package app.settings.header;

import java.util.List;

/**
 * What HeaderDelegate asks of its activity: the headers to list.
 */
public interface HeaderCallbacks {
    /**
     * Headers added to target are listed in the order they were added.
     */
    void onBuildHeaders(List<Header> target);
}
