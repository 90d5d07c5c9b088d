/*
 * Parses an SSDP datagram's start line and headers into an immutable message. Callers tell a
 * NOTIFY from a search answer by the start line and spot byebye by NTS. They read the device
 * identity from USN, its lifetime from CACHE-CONTROL and its description address from LOCATION.
 */
package listeners;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import upnp.HttpRequest;

/**
 * An SSDP message: a search answer or a NOTIFY, with its start line and headers.
 */
public final class Message {
    public final String startLine;
    public final Map<String, String> headers;
    public final InetSocketAddress sender;

    public Message(String startLine, Map<String, String> headers, InetSocketAddress sender) {
        this.startLine = startLine;
        this.headers = headers;
        this.sender = sender;
    }

    public static Message parse(byte[] data, int length, InetSocketAddress sender) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(data, 0, length);
        // Only the first length bytes of the buffer are read.
        String startLine = HttpRequest.readLine(in);
        return new Message(startLine, HttpRequest.readHeaders(in), sender);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public boolean isNotify() {
        // A NOTIFY starts with its method, while a search answer starts with the HTTP version, so
        // a message can match at most one of these two.
        return startLine.startsWith("NOTIFY");
    }

    public boolean isSearchAnswer() {
        return startLine.startsWith("HTTP/");
    }

    public boolean isByeBye() {
        return "ssdp:byebye".equals(getHeader("NTS"));
    }

    /** The device's uuid, from USN ("uuid:...::urn:..."). */
    public String getUuid() {
        String usn = getHeader("USN");
        if (usn == null) {
            return null;
        }
        int end = usn.indexOf("::");
        // "uuid:abc::urn:x" gives "uuid:abc". A USN without "::" is returned whole.
        return end >= 0 ? usn.substring(0, end) : usn;
    }

    /** max-age of CACHE-CONTROL in seconds; 1800 when missing. */
    public int getMaxAge() {
        String cacheControl = getHeader("CACHE-CONTROL");
        if (cacheControl != null) {
            int index = cacheControl.indexOf("max-age");
            if (index >= 0) {
                try {
                    // "max-age = 900" parses the text after "=" as 900. Without an "=" after
                    // max-age, indexOf gives -1, the whole header is parsed, and that fails back
                    // to 1800.
                    return Integer.parseInt(cacheControl.substring(cacheControl.indexOf('=', index) + 1).trim());
                } catch (RuntimeException e) {
                    return 1800;
                }
            }
        }
        return 1800;
    }

    /** The description's URL (LOCATION). */
    public URL getUrl() {
        try {
            return new URL(getHeader("LOCATION"));
        } catch (MalformedURLException e) {
            // A missing or malformed LOCATION throws unchecked, not IOException.
            throw new IllegalStateException("bad LOCATION: " + getHeader("LOCATION"), e);
        }
    }
}
