package upnp;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL resolution for description documents.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** A location, resolved against the URL it was announced with when it is relative. */
    public static URL createUrl(URL base, String location) throws MalformedURLException {
        return base != null ? new URL(base, location) : new URL(location);
    }

    /** A path, resolved against a base URL that itself resolves against the announced URL. */
    public static URL resolveUrl(URL announced, String base, String path) throws MalformedURLException {
        // The path resolves against the resolved base, not against the announced URL directly.
        return new URL(createUrl(announced, base), path);
    }
}
