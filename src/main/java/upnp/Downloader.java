/*
 * Fetches a description document with an HTTP GET and returns its body, turning any status other
 * than 200 into an IOException naming the URL.
 */
package upnp;

import java.io.IOException;
import java.net.URL;

/**
 * Downloads the description documents.
 */
public final class Downloader {
    public String download(URL url) throws IOException {
        HttpRequest.Response response = new HttpRequest("GET", url).send(null);
        if (response.status != 200) {
            throw new IOException("HTTP " + response.status + ": " + url);
        }
        return response.body;
    }
}
