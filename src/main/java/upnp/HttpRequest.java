/*
 * Sends one HTTP/1.1 request over a new socket and parses the answer by hand. send writes the
 * request line, the headers map and the body, then passes the socket's stream to read, which takes
 * the status line, calls readHeaders (built on readLine) and collects the body. Response keeps the
 * raw body bytes together with their UTF-8 text.
 */
package upnp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP/1.1 request over its own connection, for any method (GET, POST, and GENA's SUBSCRIBE
 * and UNSUBSCRIBE, which HttpURLConnection refuses).
 */
public final class HttpRequest {
    /**
     * Used both as the connect timeout and as the timeout of each socket read, in milliseconds.
     */
    public static final int TIMEOUT_MS = 10000;
    public final String method;
    public final URL url;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String method, URL url) {
        this.method = method;
        this.url = url;
    }

    public static final class Response {
        public final int status;
        /** Header names in upper case. */
        public final Map<String, String> headers;
        public final byte[] bytes;
        public final String body;

        Response(int status, Map<String, String> headers, byte[] bytes) {
            this.status = status;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public Response send(String body) throws IOException {
        byte[] content = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        // getFile keeps any query string, and an empty file becomes / so that the request line
        // stays valid.
        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        StringBuilder head = new StringBuilder(method).append(' ').append(path).append(" HTTP/1.1\r\n");
        head.append("HOST: ").append(url.getHost()).append(':').append(port).append("\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        // CONNECTION: close makes the server end the stream, which read relies on when an answer
        // has no CONTENT-LENGTH.
        head.append("CONTENT-LENGTH: ").append(content.length).append("\r\nCONNECTION: close\r\n\r\n");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            return read(socket.getInputStream());
        }
    }

    private static Response read(InputStream in) throws IOException {
        String statusLine = readLine(in);
        String[] parts = statusLine.split(" ");
        if (parts.length < 2 || !parts[0].startsWith("HTTP/")) {
            throw new IOException("bad HTTP answer: " + statusLine);
        }
        Map<String, String> headers = readHeaders(in);
        String length = headers.get("CONTENT-LENGTH");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Without CONTENT-LENGTH the body runs to the end of the stream; a non-numeric length
        // throws NumberFormatException.
        int remaining = length != null ? Integer.parseInt(length.trim()) : Integer.MAX_VALUE;
        int n;
        // Asking for no more than the bytes still owed means a declared length of 100 reads
        // exactly 100 bytes.
        while (remaining > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
            body.write(buffer, 0, n);
            remaining -= n;
        }
        return new Response(Integer.parseInt(parts[1]), headers, body.toByteArray());
    }

    /** Reads header lines up to the blank line; names are upper-cased. */
    public static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        // readLine also returns an empty string at the end of the stream, so a cut-off header
        // block ends the loop too.
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            // Lines with no colon, or starting with one, are skipped, and a repeated name keeps
            // its last value.
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /**
     * Reads up to \n or the end of the stream, drops every \r, and decodes the bytes as UTF-8.
     */
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /**
     * & is replaced first so that the entities added after it are not escaped again.
     */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
