/*
 * STAND-IN, not part of the app: a small UPnP media server and media renderer for the app to talk
 * to on this machine. It binds to 127.0.0.1 only. It answers M-SEARCH on its SSDP port, sends
 * NOTIFY alive and byebye to the control point's SSDP port, serves the device and service
 * descriptions (ContentDirectory for the server, AVTransport for the renderer) and the server's
 * icon, answers Browse (BrowseDirectChildren) from a folder of sample files that it writes at
 * start and serves over HTTP (percent-encoded paths in its URLs), keeps an AVTransport state
 * machine whose position follows the clock, and accepts SUBSCRIBE and sends NOTIFY
 * (SystemUpdateID; LastChange for AVTransport).
 *
 * Run: java -cp target/classes standin.MediaStandIn SSDP_PORT CONTROL_POINT_SSDP_PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class MediaStandIn {
    public static final String SERVER_UUID = "uuid:7a1c0de0-0000-4000-8000-000000000001";
    public static final String RENDERER_UUID = "uuid:7a1c0de0-0000-4000-8000-000000000002";
    public static final String SERVER_NAME = "Stand-in Media Server";
    public static final String RENDERER_NAME = "Stand-in Renderer";
    static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    public final File folder;
    /** The server's icon, a 16x16 PNG that its description lists; null answers the icon's URL with 404. */
    public volatile byte[] icon;
    private final DatagramSocket ssdp;
    private final InetSocketAddress controlPoint;
    private final HttpServer http;
    private final Map<String, String> subscribers = new ConcurrentHashMap<>();
    private final Map<String, String> subscribedService = new ConcurrentHashMap<>();
    /**
     * SystemUpdateID stays 1 here, since nothing raises it. A UPnP ContentDirectory increases it
     * whenever its content changes, and Browse and the SystemUpdateID event report the new value.
     */
    private int systemUpdateId = 1;
    // AVTransport state
    private String transportState = "NO_MEDIA_PRESENT";
    private String trackUri = "";
    private long durationMs;
    private long positionMs;
    private long playingSince;

    /** Binds to 127.0.0.1: SSDP on ssdpPort (0 for any), HTTP on a free port. */
    public MediaStandIn(int ssdpPort, int controlPointPort) throws IOException {
        folder = Files.createTempDirectory("standin").toFile();
        writeSamples();
        BufferedImage square = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = square.getGraphics();
        graphics.setColor(new Color(0x2E7D32));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(square, "png", png);
        icon = png.toByteArray();
        ssdp = new DatagramSocket(new InetSocketAddress(LOOPBACK, ssdpPort));
        controlPoint = new InetSocketAddress(LOOPBACK, controlPointPort);
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/", this::handle);
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    public synchronized long getPositionMs() {
        return position();
    }

    public void start() throws IOException {
        http.start();
        Thread thread = new Thread(this::answerSearches, "standin-ssdp");
        thread.setDaemon(true);
        thread.start();
        notifyAll("ssdp:alive");
    }

    public void stop() throws IOException {
        notifyAll("ssdp:byebye");
        ssdp.close();
        http.stop(0);
    }

    private void writeSamples() throws IOException {
        File photos = new File(folder, "Photos");
        photos.mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, x < 32 ? 0x3366CC : 0xFFCC00);
            }
        }
        ImageIO.write(image, "png", new File(photos, "photo.png"));
        Files.write(new File(folder, "movie.mp4").toPath(), sample("ftypisom", 2048));
        Files.write(new File(folder, "music.mp3").toPath(), sample("ID3", 2048));
    }

    private static byte[] sample(String magic, int size) {
        byte[] data = new byte[size];
        byte[] head = magic.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, data, 4, head.length);
        return data;
    }

    // ---- SSDP

    private String location(String device) {
        return getBaseUrl() + "/" + device + "/description.xml";
    }

    /**
     * Builds only the upnp:rootdevice message for a device and never reads type. A UPnP root
     * device also announces its UUID, its device type and each service type.
     */
    private String announcement(String startLine, String type, String uuid, String device, String extra) {
        return startLine + "\r\nCACHE-CONTROL: max-age=1800\r\nLOCATION: " + location(device)
                + "\r\nSERVER: StandIn/1.0 UPnP/1.0\r\n" + extra + "USN: " + uuid + "::upnp:rootdevice\r\n\r\n";
    }

    private void notifyAll(String nts) throws IOException {
        for (String[] device : new String[][] {{SERVER_UUID, "server"}, {RENDERER_UUID, "renderer"}}) {
            // The NOTIFY goes by unicast to the control point's port alone, even though its HOST
            // header names the SSDP multicast group. A UPnP device multicasts it to that group.
            String message = announcement("NOTIFY * HTTP/1.1", "upnp:rootdevice", device[0], device[1],
                    "HOST: 239.255.255.250:1900\r\nNT: upnp:rootdevice\r\nNTS: " + nts + "\r\n");
            send(message, controlPoint);
        }
    }

    private void send(String message, InetSocketAddress to) throws IOException {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        ssdp.send(new DatagramPacket(data, data.length, to));
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Any discover search gets both upnp:rootdevice answers at once: ST is not matched
                // and MX is not waited on. A UPnP device answers only a matching ST, after a
                // random delay of up to MX seconds.
                if (!request.startsWith("M-SEARCH") || !request.contains("ssdp:discover")) {
                    continue;
                }
                InetSocketAddress from = (InetSocketAddress) packet.getSocketAddress();
                send(announcement("HTTP/1.1 200 OK", "upnp:rootdevice", SERVER_UUID, "server", "EXT:\r\nST: upnp:rootdevice\r\n"), from);
                send(announcement("HTTP/1.1 200 OK", "upnp:rootdevice", RENDERER_UUID, "renderer", "EXT:\r\nST: upnp:rootdevice\r\n"), from);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // next datagram
            }
        }
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/content/")) {
                File file = new File(folder, path.substring("/content/".length()));
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
                    respond(exchange, 404, "text/plain", "not found");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", mimeType(file.getName()));
                    byte[] data = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, data.length);
                    exchange.getResponseBody().write(data);
                }
            } else if (path.equals("/server/icon.png") && icon != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, icon.length);
                exchange.getResponseBody().write(icon);
            } else if (path.equals("/server/description.xml")) {
                respond(exchange, 200, "text/xml", description("MediaServer", SERVER_NAME, SERVER_UUID, CDS, "cds"));
            } else if (path.equals("/renderer/description.xml")) {
                respond(exchange, 200, "text/xml", description("MediaRenderer", RENDERER_NAME, RENDERER_UUID, AVT, "avt"));
            } else if (path.equals("/cds/scpd.xml")) {
                respond(exchange, 200, "text/xml", scpd(CDS_ACTIONS, CDS_VARIABLES));
            } else if (path.equals("/avt/scpd.xml")) {
                respond(exchange, 200, "text/xml", scpd(AVT_ACTIONS, AVT_VARIABLES));
            } else if (path.endsWith("/control") && method.equals("POST")) {
                // The SOAPACTION header is not read here; control takes the action name only from
                // the body's first element.
                control(exchange, path.startsWith("/cds/"));
            } else if (path.endsWith("/event")) {
                event(exchange, path.startsWith("/cds/") ? CDS : AVT);
            } else {
                respond(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            exchange.getResponseBody().write(data);
        }
    }

    private static String mimeType(String name) {
        return name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private String description(String type, String name, String uuid, String service, String path) {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:" + type + ":1</deviceType><friendlyName>" + name + "</friendlyName>"
                + "<manufacturer>StandIn</manufacturer><manufacturerURL>" + getBaseUrl() + "/</manufacturerURL>"
                + "<modelDescription>A stand-in " + type + " for tests</modelDescription><modelName>StandIn " + type + "</modelName>"
                + "<modelNumber>1</modelNumber><serialNumber>SN-" + path + "</serialNumber><UDN>" + uuid + "</UDN>"
                + "<presentationURL>" + getBaseUrl() + "/" + path + "/</presentationURL>"
                + (path.equals("cds") ? "<iconList><icon><mimetype>image/png</mimetype><width>16</width><height>16</height>"
                        + "<depth>24</depth><url>/server/icon.png</url></icon></iconList>" : "")
                + "<serviceList><service><serviceType>" + service + "</serviceType><serviceId>urn:upnp-org:serviceId:"
                + (path.equals("cds") ? "ContentDirectory" : "AVTransport") + "</serviceId><SCPDURL>/" + path + "/scpd.xml</SCPDURL>"
                + "<controlURL>/" + path + "/control</controlURL><eventSubURL>/" + path + "/event</eventSubURL></service></serviceList>"
                + "</device></root>";
    }

    // name, then arguments as "name:direction:relatedStateVariable"
    private static final String[][] CDS_ACTIONS = {
        {"Browse", "ObjectID:in:A_ARG_TYPE_ObjectID", "BrowseFlag:in:A_ARG_TYPE_BrowseFlag", "Filter:in:A_ARG_TYPE_Filter",
            "StartingIndex:in:A_ARG_TYPE_Index", "RequestedCount:in:A_ARG_TYPE_Count", "SortCriteria:in:A_ARG_TYPE_SortCriteria",
            "Result:out:A_ARG_TYPE_Result", "NumberReturned:out:A_ARG_TYPE_Count", "TotalMatches:out:A_ARG_TYPE_Count",
            "UpdateID:out:A_ARG_TYPE_UpdateID"},
    };
    // name:dataType:sendEvents
    private static final String[] CDS_VARIABLES = {"SystemUpdateID:ui4:yes", "A_ARG_TYPE_ObjectID:string:no",
        "A_ARG_TYPE_BrowseFlag:string:no", "A_ARG_TYPE_Filter:string:no", "A_ARG_TYPE_Index:ui4:no", "A_ARG_TYPE_Count:ui4:no",
        "A_ARG_TYPE_SortCriteria:string:no", "A_ARG_TYPE_Result:string:no", "A_ARG_TYPE_UpdateID:ui4:no"};
    private static final String[][] AVT_ACTIONS = {
        {"SetAVTransportURI", "InstanceID:in:A_ARG_TYPE_InstanceID", "CurrentURI:in:AVTransportURI", "CurrentURIMetaData:in:AVTransportURIMetaData"},
        {"Play", "InstanceID:in:A_ARG_TYPE_InstanceID", "Speed:in:TransportPlaySpeed"},
        {"Pause", "InstanceID:in:A_ARG_TYPE_InstanceID"},
        {"Stop", "InstanceID:in:A_ARG_TYPE_InstanceID"},
        {"Seek", "InstanceID:in:A_ARG_TYPE_InstanceID", "Unit:in:A_ARG_TYPE_SeekMode", "Target:in:A_ARG_TYPE_SeekTarget"},
        {"GetPositionInfo", "InstanceID:in:A_ARG_TYPE_InstanceID", "Track:out:CurrentTrack", "TrackDuration:out:CurrentTrackDuration",
            "TrackMetaData:out:CurrentTrackMetaData", "TrackURI:out:CurrentTrackURI", "RelTime:out:RelativeTimePosition",
            "AbsTime:out:AbsoluteTimePosition"},
        {"GetTransportInfo", "InstanceID:in:A_ARG_TYPE_InstanceID", "CurrentTransportState:out:TransportState",
            "CurrentTransportStatus:out:TransportStatus", "CurrentSpeed:out:TransportPlaySpeed"},
    };
    private static final String[] AVT_VARIABLES = {"LastChange:string:yes", "A_ARG_TYPE_InstanceID:ui4:no", "AVTransportURI:string:no",
        "AVTransportURIMetaData:string:no", "TransportPlaySpeed:string:no", "A_ARG_TYPE_SeekMode:string:no",
        "A_ARG_TYPE_SeekTarget:string:no", "CurrentTrack:ui4:no", "CurrentTrackDuration:string:no", "CurrentTrackMetaData:string:no",
        "CurrentTrackURI:string:no", "RelativeTimePosition:string:no", "AbsoluteTimePosition:string:no", "TransportState:string:no",
        "TransportStatus:string:no"};

    private static String scpd(String[][] actions, String[] variables) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
        for (String[] action : actions) {
            xml.append("<action><name>").append(action[0]).append("</name><argumentList>");
            for (int i = 1; i < action.length; i++) {
                String[] argument = action[i].split(":");
                xml.append("<argument><name>").append(argument[0]).append("</name><direction>").append(argument[1])
                        .append("</direction><relatedStateVariable>").append(argument[2]).append("</relatedStateVariable></argument>");
            }
            xml.append("</argumentList></action>");
        }
        xml.append("</actionList><serviceStateTable>");
        for (String variable : variables) {
            String[] parts = variable.split(":");
            xml.append("<stateVariable sendEvents=\"").append(parts[2]).append("\"><name>").append(parts[0])
                    .append("</name><dataType>").append(parts[1]).append("</dataType></stateVariable>");
        }
        return xml.append("</serviceStateTable></scpd>").toString();
    }

    // ---- SOAP

    private static final class Fault extends Exception {
        final int code;

        Fault(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    private void control(HttpExchange exchange, boolean cds) throws IOException {
        String action;
        Map<String, String> in = new LinkedHashMap<>();
        try (InputStream body = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
                    new String(body.readAllBytes(), StandardCharsets.UTF_8)))).getDocumentElement();
            Element call = firstElement(firstElement(envelope));
            action = call.getLocalName();
            for (Element argument = firstElement(call); argument != null; argument = nextElement(argument)) {
                in.put(argument.getLocalName(), argument.getTextContent());
            }
        } catch (Exception e) {
            respond(exchange, 500, "text/xml", fault(402, "Invalid Args"));
            return;
        }
        String type = cds ? CDS : AVT;
        try {
            Map<String, String> out = cds ? contentDirectory(action, in) : avTransport(action, in);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                    + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + "Response xmlns:u=\"" + type + "\">");
            for (Map.Entry<String, String> entry : out.entrySet()) {
                xml.append('<').append(entry.getKey()).append('>').append(escape(entry.getValue())).append("</").append(entry.getKey()).append('>');
            }
            respond(exchange, 200, "text/xml", xml.append("</u:").append(action).append("Response></s:Body></s:Envelope>").toString());
        } catch (Fault fault) {
            respond(exchange, 500, "text/xml", fault(fault.code, fault.getMessage()));
        }
    }

    private static String fault(int code, String description) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                + "<errorCode>" + code + "</errorCode><errorDescription>" + escape(description) + "</errorDescription></UPnPError></detail>"
                + "</s:Fault></s:Body></s:Envelope>";
    }

    private static Element firstElement(Element parent) {
        Node node = parent.getFirstChild();
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextElement(Element element) {
        Node node = element.getNextSibling();
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Map<String, String> contentDirectory(String action, Map<String, String> in) throws Fault {
        Map<String, String> out = new LinkedHashMap<>();
        if (!action.equals("Browse")) {
            throw new Fault(401, "Invalid Action");
        }
        // BrowseMetadata gets fault 720 here, whereas a UPnP ContentDirectory also answers it with
        // the object's own metadata.
        if (!"BrowseDirectChildren".equals(in.get("BrowseFlag"))) {
            throw new Fault(720, "Cannot process the request");
        }
        // Filter and SortCriteria are not read, so every property is sent and children come in
        // file-name order, whatever the request asks.
        String id = in.getOrDefault("ObjectID", "");
        File container = id.equals("0") ? folder : new File(folder, id);
        if (!container.isDirectory() || id.contains("..")) {
            throw new Fault(701, "No such object");
        }
        int start;
        int count;
        try {
            start = Integer.parseInt(in.getOrDefault("StartingIndex", "0"));
            count = Integer.parseInt(in.getOrDefault("RequestedCount", "0"));
        } catch (NumberFormatException e) {
            throw new Fault(402, "Invalid Args");
        }
        File[] children = container.listFiles();
        Arrays.sort(children);
        List<File> page = new ArrayList<>();
        for (int i = start; i < children.length && (count == 0 || page.size() < count); i++) {
            page.add(children[i]);
        }
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (File child : page) {
            String childId = folder.toPath().relativize(child.toPath()).toString().replace(File.separatorChar, '/');
            didl.append(didl(child, childId, id));
        }
        didl.append("</DIDL-Lite>");
        out.put("Result", didl.toString());
        out.put("NumberReturned", Integer.toString(page.size()));
        out.put("TotalMatches", Integer.toString(children.length));
        out.put("UpdateID", Integer.toString(systemUpdateId));
        return out;
    }

    private String didl(File file, String id, String parentId) {
        String title = escape(file.getName());
        if (file.isDirectory()) {
            return "<container id=\"" + escape(id) + "\" parentID=\"" + escape(parentId) + "\" restricted=\"1\" childCount=\""
                    + file.list().length + "\"><dc:title>" + title + "</dc:title><upnp:class>object.container.storageFolder</upnp:class></container>";
        }
        String mime = mimeType(file.getName());
        String upnpClass = mime.startsWith("video") ? "object.item.videoItem.movie" : mime.startsWith("audio")
                ? "object.item.audioItem.musicTrack" : "object.item.imageItem.photo";
        String extra = mime.startsWith("audio") ? "<upnp:artist>Stand-in Band</upnp:artist><upnp:album>Samples</upnp:album>"
                : mime.startsWith("image") ? "<dc:date>2024-05-01T10:20:30</dc:date>" : "<dc:date>2024-05-01</dc:date>";
        String duration = mime.startsWith("image") ? "" : " duration=\"" + time(durationOf(file.getName())) + "\"";
        return "<item id=\"" + escape(id) + "\" parentID=\"" + escape(parentId) + "\" restricted=\"1\"><dc:title>" + title
                + "</dc:title><upnp:class>" + upnpClass + "</upnp:class>" + extra + "<res protocolInfo=\"http-get:*:" + mime
                + ":*\" size=\"" + file.length() + "\"" + duration + ">" + escape(getBaseUrl() + "/content/" + encodePath(id)) + "</res></item>";
    }

    /** The path with each segment percent-encoded, as a media server sends it in a URL (a space as %20). */
    private static String encodePath(String path) {
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLEncoder.encode(segments[i], StandardCharsets.UTF_8).replace("+", "%20");
        }
        return String.join("/", segments);
    }

    private static long durationOf(String name) {
        // Durations are fixed by extension, not read from the file: 180 s for a name ending in
        // .mp3 and 120 s for any other name. A renderer URI without .mp3 therefore also plays for
        // 120 s.
        return name.endsWith(".mp3") ? 180_000 : 120_000;
    }

    // ---- AVTransport

    private long position() {
        if (transportState.equals("PLAYING")) {
            long position = positionMs + System.currentTimeMillis() - playingSince;
            if (position >= durationMs) {
                transportState = "STOPPED";
                positionMs = 0;
                return 0;
            }
            return position;
        }
        return positionMs;
    }

    static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static long parseTime(String text) throws Fault {
        String[] parts = text.trim().split(":");
        if (parts.length != 3) {
            throw new Fault(711, "Illegal seek target");
        }
        try {
            return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60) * 1000 + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            throw new Fault(711, "Illegal seek target");
        }
    }

    private synchronized Map<String, String> avTransport(String action, Map<String, String> in) throws Fault {
        Map<String, String> out = new LinkedHashMap<>();
        if (!"0".equals(in.get("InstanceID"))) {
            throw new Fault(718, "Invalid InstanceID");
        }
        String before = transportState;
        long position = position();
        // Only these seven actions are handled, and any other gets fault 401. The AVTransport
        // service also defines actions such as GetMediaInfo, GetTransportSettings,
        // GetDeviceCapabilities, Next and Previous.
        switch (action) {
            case "SetAVTransportURI":
                trackUri = in.getOrDefault("CurrentURI", "");
                if (trackUri.isEmpty()) {
                    throw new Fault(714, "Illegal MIME-type");
                }
                durationMs = durationOf(trackUri);
                positionMs = 0;
                transportState = "STOPPED";
                break;
            // Speed is not read here: playback always runs at the clock's rate, and CurrentSpeed
            // always reports 1.
            case "Play":
                if (trackUri.isEmpty()) {
                    throw new Fault(701, "Transition not available");
                }
                positionMs = position;
                playingSince = System.currentTimeMillis();
                transportState = "PLAYING";
                break;
            case "Pause":
                if (!transportState.equals("PLAYING")) {
                    throw new Fault(701, "Transition not available");
                }
                positionMs = position;
                transportState = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                if (trackUri.isEmpty()) {
                    throw new Fault(701, "Transition not available");
                }
                positionMs = 0;
                transportState = "STOPPED";
                break;
            // REL_TIME and ABS_TIME are treated alike, and Seek is accepted in any state with a
            // URI set. It only moves the position and never changes TransportState.
            case "Seek":
                if (!"REL_TIME".equals(in.get("Unit")) && !"ABS_TIME".equals(in.get("Unit"))) {
                    throw new Fault(710, "Seek mode not supported");
                }
                long target = parseTime(in.getOrDefault("Target", ""));
                if (trackUri.isEmpty() || target > durationMs) {
                    throw new Fault(711, "Illegal seek target");
                }
                positionMs = target;
                playingSince = System.currentTimeMillis();
                break;
            case "GetPositionInfo":
                out.put("Track", trackUri.isEmpty() ? "0" : "1");
                out.put("TrackDuration", time(durationMs));
                out.put("TrackMetaData", "");
                out.put("TrackURI", trackUri);
                out.put("RelTime", time(position));
                out.put("AbsTime", time(position));
                return out;
            case "GetTransportInfo":
                out.put("CurrentTransportState", transportState);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                return out;
            default:
                throw new Fault(401, "Invalid Action");
        }
        // LastChange is sent only when TransportState changes, and it carries only that variable.
        // A UPnP renderer also reports other changed state, such as the track URI and duration, in
        // LastChange.
        if (!before.equals(transportState)) {
            String lastChange = lastChange();
            for (Map.Entry<String, String> subscriber : subscribers.entrySet()) {
                if (AVT.equals(subscribedService.get(subscriber.getKey()))) {
                    sendEvent(subscriber.getKey(), subscriber.getValue(), "LastChange", lastChange);
                }
            }
        }
        return out;
    }

    private String lastChange() {
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\"><TransportState val=\""
                + transportState + "\"/></InstanceID></Event>";
    }

    // ---- GENA

    private void event(HttpExchange exchange, String service) throws IOException {
        String method = exchange.getRequestMethod();
        String sid = exchange.getRequestHeaders().getFirst("SID");
        if (method.equals("UNSUBSCRIBE")) {
            subscribedService.remove(sid != null ? sid : "");
            respond(exchange, sid != null && subscribers.remove(sid) != null ? 200 : 412, "text/plain", "");
            return;
        }
        if (!method.equals("SUBSCRIBE")) {
            respond(exchange, 405, "text/plain", "");
            return;
        }
        if (sid != null) {
            exchange.getResponseHeaders().set("SID", sid);
            // TIMEOUT is always Second-300, whatever the request asks, and no subscription ever
            // expires here; only UNSUBSCRIBE removes one. A UPnP publisher drops a subscription
            // left unrenewed past its timeout.
            exchange.getResponseHeaders().set("TIMEOUT", "Second-300");
            respond(exchange, subscribers.containsKey(sid) ? 200 : 412, "text/plain", "");
            return;
        }
        String callback = exchange.getRequestHeaders().getFirst("CALLBACK");
        if (callback == null || !"upnp:event".equals(exchange.getRequestHeaders().getFirst("NT"))) {
            respond(exchange, 412, "text/plain", "");
            return;
        }
        String newSid = "uuid:" + UUID.randomUUID();
        // Only the first URL of the CALLBACK list is kept. A UPnP publisher tries the listed URLs
        // in turn when delivery to one fails.
        String url = callback.replaceAll("^<|>.*$", "");
        subscribers.put(newSid, url);
        subscribedService.put(newSid, service);
        exchange.getResponseHeaders().set("SID", newSid);
        exchange.getResponseHeaders().set("TIMEOUT", "Second-300");
        respond(exchange, 200, "text/plain", "");
        String name = service.equals(CDS) ? "SystemUpdateID" : "LastChange";
        String value;
        synchronized (this) {
            value = service.equals(CDS) ? Integer.toString(systemUpdateId) : lastChange();
        }
        new Thread(() -> sendEvent(newSid, url, name, value), "standin-notify").start();
    }

    private void sendEvent(String sid, String callback, String name, String value) {
        String body = "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><"
                + name + ">" + escape(value) + "</" + name + "></e:property></e:propertyset>";
        try {
            URL url = new URL(callback);
            byte[] content = body.getBytes(StandardCharsets.UTF_8);
            try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                socket.setSoTimeout(5000);
                OutputStream out = socket.getOutputStream();
                out.write(("NOTIFY " + url.getPath() + " HTTP/1.1\r\nHOST: " + url.getHost() + ":" + url.getPort()
                        + "\r\nCONTENT-TYPE: text/xml; charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + sid
                        + "\r\nSEQ: 0\r\nCONTENT-LENGTH: " + content.length + "\r\nCONNECTION: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(content);
                out.flush();
                // The reply is read only to wait for the control point; its status is not checked,
                // so a refused event passes silently.
                socket.getInputStream().read(new byte[256]);
            }
        } catch (IOException e) {
            // the control point is gone; its subscription runs out
        }
    }

    public static void main(String[] args) throws Exception {
        MediaStandIn standIn = new MediaStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        standIn.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                standIn.stop();
            } catch (IOException e) {
                // exiting
            }
        }));
        System.out.println("stand-in media server and renderer at " + standIn.getBaseUrl() + ", SSDP on 127.0.0.1:" + standIn.getSsdpPort());
        Thread.currentThread().join();
    }
}
