/*
 * Runs a small HTTP listener on a daemon thread that serves one connection at a time, sending a
 * single reply before closing each. The constructor binds the socket and starts serve,
 * getCallbackUrl reports the bound address for subscriptions, and close ends the loop.
 */
package upnp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The HTTP listener that GENA NOTIFY requests reach. Each NOTIFY's propertyset becomes (name, value)
 * pairs handed to onNotify with the SID and the time of arrival; an unknown SID answers 412.
 */
public final class EventServer {
    private final ServerSocket serverSocket;
    private final Function3 onNotify;

    public EventServer(String host, Function3 onNotify) throws IOException {
        this.onNotify = onNotify;
        serverSocket = new ServerSocket();
        // Port 0 lets the system pick a free port, which getCallbackUrl reads back through
        // getLocalPort.
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), 0));
        Thread thread = new Thread(this::serve, "upnp-events");
        thread.setDaemon(true);
        thread.start();
    }

    public String getCallbackUrl() {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "/event";
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                // A silent client raises a timeout, caught below, instead of holding the only
                // serving thread.
                socket.setSoTimeout(HttpRequest.TIMEOUT_MS);
                InputStream in = socket.getInputStream();
                String requestLine = HttpRequest.readLine(in);
                Map<String, String> headers = HttpRequest.readHeaders(in);
                String length = headers.get("CONTENT-LENGTH");
                // Without CONTENT-LENGTH the body is empty; a non-numeric or negative value
                // throws, and the connection closes with no reply.
                byte[] body = new byte[length != null ? Integer.parseInt(length.trim()) : 0];
                int read = 0;
                // Reads until the declared length arrives or the stream ends; read keeps the byte
                // count actually received, so a short body is decoded only up to its end.
                while (read < body.length) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // Anything other than a NOTIFY carrying a SID gets 400; otherwise 200 only when
                // onNotify returns TRUE.
                int status = 400;
                String sid = headers.get("SID");
                if (requestLine.startsWith("NOTIFY") && sid != null) {
                    List<Pair<String, String>> properties = parseProperties(new String(body, 0, read, StandardCharsets.UTF_8));
                    status = Boolean.TRUE.equals(onNotify.invoke(sid, System.currentTimeMillis(), properties)) ? 200 : 412;
                }
                OutputStream out = socket.getOutputStream();
                // Every non-200 status uses the reason phrase Error; the body is empty and the
                // connection closes after this reply.
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nCONTENT-LENGTH: 0\r\nCONNECTION: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                // a broken request or a closed listener; the loop ends once the socket is closed
            }
        }
    }

    /**
     * Parses with namespaces, treating each child of the root as a property and each child of a
     * property as a variable, paired by local name with its text content.
     */
    static List<Pair<String, String>> parseProperties(String xml) throws Exception {
        List<Pair<String, String>> properties = new ArrayList<>();
        Element propertySet = XmlUtils.parseDocument(xml, true).getDocumentElement();
        for (Node property : new ChildNodeSequence(2, propertySet.getFirstChild())) {
            for (Node variable : new ChildNodeSequence(2, property.getFirstChild())) {
                properties.add(new Pair<>(variable.getLocalName(), variable.getTextContent()));
            }
        }
        return properties;
    }
}
