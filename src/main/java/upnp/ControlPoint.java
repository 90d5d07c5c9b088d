/*
 * Keeps a live map of UPnP devices. start opens the SSDP socket, a receiver thread, the event
 * server and a one-second expiry timer. Received answers and NOTIFYs go to MessageHandler;
 * onMessage fetches descriptions and icons, and handleDevice stores each device and tells
 * listeners through listenerQueue. Subscriptions live in subscriptionStore, whose lock guards
 * inserts and removals, and the same timer renews them at half their timeout. start must run
 * before search, subscribe or renewal, because socket, eventServer and timer are set only there;
 * stop undoes start and does nothing when socket is already null.
 */
package upnp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import listeners.DeviceListener;
import listeners.Message;
import listeners.PropertiesListener;
import listeners.VariableListener;

import subscriptions.EventDispatcher;
import subscriptions.Subscription;
import subscriptions.SubscriptionStore;

/**
 * The app's UPnP control point: finds devices by SSDP, reads their descriptions, calls their
 * actions and subscribes to their events. Its settings are system properties read at start:
 * SSDP_TARGET ("host:port" that M-SEARCH goes to; the UPnP multicast group by default),
 * SSDP_PORT (the local port that receives NOTIFY; 1900 by default) and EVENT_HOST (the address
 * that the event listener binds to; 127.0.0.1 by default).
 */
public final class ControlPoint {
    public static final String SSDP_TARGET = "dmsexplorer.ssdp.target";
    public static final String SSDP_PORT = "dmsexplorer.ssdp.port";
    public static final String EVENT_HOST = "dmsexplorer.event.host";
    /**
     * The timeout asked for in each SUBSCRIBE and renewal. It is also the fallback when an
     * answer's TIMEOUT can't be read.
     */
    public static final int SUBSCRIPTION_SECONDS = 300;

    public final CopyOnWriteArraySet<DeviceListener> deviceListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<PropertiesListener> propertyListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<VariableListener> variableListeners = new CopyOnWriteArraySet<>();
    public final TaskQueues executors = new TaskQueues();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    /** The devices found, by the uuid of their announcements. */
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Chooses the icons to download; EmptyListConsumer downloads none. */
    public Function1 iconFilter = EmptyListConsumer.INSTANCE;
    public final Downloader downloader = new Downloader();
    public final SubscriptionStore subscriptionStore = new SubscriptionStore();
    /**
     * Parsed once in the constructor. In start it decides whether a multicast socket is used.
     */
    private final InetSocketAddress target;
    private final int localPort;
    private final String eventHost;
    /**
     * Non-null only between start and stop; stop uses it as its started flag.
     */
    private DatagramSocket socket;
    private EventServer eventServer;
    private ScheduledExecutorService timer;

    public ControlPoint() {
        // A value without ':' makes target[1] throw ArrayIndexOutOfBoundsException, and a
        // non-numeric port throws NumberFormatException, both here at construction.
        String[] target = System.getProperty(SSDP_TARGET, "239.255.255.250:1900").split(":");
        this.target = new InetSocketAddress(target[0], Integer.parseInt(target[1]));
        // Integer.getInteger falls back to 1900 when the property is missing or is not a number.
        this.localPort = Integer.getInteger(SSDP_PORT, 1900);
        this.eventHost = System.getProperty(EVENT_HOST, "127.0.0.1");
    }

    public synchronized void start() throws IOException {
        // For a multicast target, the socket listens on localPort and joins the group. Otherwise
        // it binds to the loopback address only.
        if (target.getAddress().isMulticastAddress()) {
            MulticastSocket multicast = new MulticastSocket(localPort);
            multicast.joinGroup(target.getAddress());
            socket = multicast;
        } else {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), localPort));
        }
        // The receiver is a daemon so it doesn't keep the JVM alive. It ends when stop closes the
        // socket.
        Thread receiver = new Thread(this::receive, "ssdp");
        receiver.setDaemon(true);
        receiver.start();
        // The event server's invoker calls the dispatcher's onNotify, and the dispatcher's invoker
        // names this class's onEvent. The dispatcher is built first because the server needs it.
        EventDispatcher dispatcher = new EventDispatcher(subscriptionStore, new SubscriptionInvoker(3, this, ControlPoint.class,
                "onEvent", "onEvent(Lupnp/Service;JLjava/util/List;)V", 0, 0));
        eventServer = new EventServer(eventHost, new SubscriptionInvoker(3, dispatcher, EventDispatcher.class,
                "onNotify", "onNotify(Ljava/lang/String;JLjava/util/List;)Z", 0, 1));
        timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "upnp-timer");
            thread.setDaemon(true);
            return thread;
        });
        // Expiry is checked every second, starting one second after start. This single thread also
        // runs subscription renewals, so renewals and expiry checks never overlap.
        timer.scheduleWithFixedDelay(this::removeExpired, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (socket == null) {
            return;
        }
        // A copy is walked because unsubscribe removes entries from the live map.
        for (Subscription subscription : new ArrayList<>(subscriptionStore.subscriptions.values())) {
            unsubscribe(subscription.service);
        }
        // shutdownNow drops pending renewals and stops expiry checks. Closing the socket then
        // makes the receiver's blocked receive throw SocketException, which ends that thread.
        timer.shutdownNow();
        socket.close();
        try {
            eventServer.close();
        } catch (IOException e) {
            // already closed
        }
        executors.shutdown();
        // Clearing socket last marks the control point stopped, so a second stop returns at once.
        socket = null;
    }

    /** Sends M-SEARCH for root devices to the SSDP target. */
    public void search() throws IOException {
        // MX: 1 asks devices to answer within one second, and ST: upnp:rootdevice limits answers
        // to root devices. HOST repeats the configured target.
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target.getHostString() + ":" + target.getPort()
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: upnp:rootdevice\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // socket is null until start runs, so this call needs start first.
        socket.send(new DatagramPacket(request, request.length, target));
    }

    private void receive() {
        // 8192 bytes per datagram; DatagramSocket.receive truncates a longer datagram to the
        // buffer.
        byte[] buffer = new byte[8192];
        // The socket is captured locally, so stop setting the field to null can't break the loop;
        // the loop watches this socket's closed state.
        DatagramSocket socket = this.socket;
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Message message = Message.parse(packet.getData(), packet.getLength(), (InetSocketAddress) packet.getSocketAddress());
                // Messages without a uuid are skipped, since devices are keyed by it.
                if (message.getUuid() == null) {
                    continue;
                }
                if (message.isSearchAnswer()) {
                    // Search answers go to MessageHandler kind 0 and NOTIFYs to kind 1. Any other
                    // message is ignored.
                    new MessageHandler(this, 0).invoke(message);
                } else if (message.isNotify()) {
                    new MessageHandler(this, 1).invoke(message);
                }
            } catch (SocketException e) {
                // Closing the socket lands here and ends the thread.
                return;
            } catch (IOException e) {
                // a message that does not parse is dropped
            }
        }
    }

    /**
     * Runs on the io queue: a byebye removes its device, a known device's announcement extends
     * its life, and a new one has its description read and is then handled as a device.
     */
    public void onMessage(Message message) {
        String uuid = message.getUuid();
        // A byebye removes the device. Only if the device was known is DeviceBroadcaster kind 1
        // posted to the listeners.
        if (message.isByeBye()) {
            Device device = devices.remove(uuid);
            if (device != null) {
                executors.listenerQueue.post(new DeviceBroadcaster(this, device, 1));
            }
            return;
        }
        // For example, max-age 1800 gives an expiry 1,800,000 ms from now. removeExpired drops the
        // device after that unless another announcement moves the expiry.
        long expiry = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(message.getMaxAge());
        Device known = devices.get(uuid);
        // A known uuid only has its expiry moved; its description is not read again.
        if (known != null) {
            known.expiry = expiry;
            return;
        }
        // The device is built from the announcement and is only stored after its description and
        // icons are read.
        Device device = new Device(this, message);
        try {
            DescriptionParser.fetchDeviceDescription(downloader, device);
            link(device);
            // iconFilter picks which icons to download. A GET answered with anything but 200
            // leaves that icon's binary null instead of failing the device.
            for (Object icon : (List<?>) iconFilter.invoke(device.icons)) {
                DeviceIcon deviceIcon = (DeviceIcon) icon;
                HttpRequest.Response response = new HttpRequest("GET", device.resolve(deviceIcon.url)).send(null);
                deviceIcon.binary = response.status == 200 ? response.bytes : null;
            }
        } catch (Exception e) {
            return;
        }
        // The expiry comes from the time the announcement arrived, not from when the fetch
        // finished.
        device.expiry = expiry;
        new MessageHandler(this, 2).invoke(device);
    }

    /**
     * Sets the back-references that subscribe and renew rely on (service.device), and each
     * action's service. It recurses into every embedded device.
     */
    private static void link(Device device) {
        for (Service service : device.services) {
            service.device = device;
            for (ServiceRecord action : service.actions) {
                action.service = service;
            }
        }
        for (Device embedded : device.devices) {
            link(embedded);
        }
    }

    public void handleDevice(Device device) {
        // A device with the same uuid replaces the one stored.
        devices.put(device.locator.getUuid(), device);
        executors.listenerQueue.post(new DeviceBroadcaster(this, device, 0));
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Device> entry : devices.entrySet()) {
            // The two-argument remove succeeds only if the entry still holds this exact device. A
            // device already removed by a byebye, or replaced, is therefore not broadcast again.
            if (entry.getValue().expiry < now && devices.remove(entry.getKey(), entry.getValue())) {
                executors.listenerQueue.post(new DeviceBroadcaster(this, entry.getValue(), 1));
            }
        }
    }

    /**
     * Subscribes to a service's events; the subscription is renewed at half its timeout. The
     * store's lock is held until the subscription is stored, so its first NOTIFY finds it.
     */
    public boolean subscribe(Service service) {
        subscriptionStore.lock.lock();
        try {
            HttpRequest request = new HttpRequest("SUBSCRIBE", service.device.resolve(service.eventSubUrl));
            // The callback URL tells the device where to send NOTIFY. TIMEOUT asks for 300
            // seconds, but the answer's TIMEOUT decides the real timeout.
            request.headers.put("CALLBACK", "<" + eventServer.getCallbackUrl() + ">");
            request.headers.put("NT", "upnp:event");
            request.headers.put("TIMEOUT", "Second-" + SUBSCRIPTION_SECONDS);
            HttpRequest.Response response = request.send(null);
            String sid = response.headers.get("SID");
            // Without a 200 status and an SID, nothing is stored or renewed.
            if (response.status != 200 || sid == null) {
                return false;
            }
            Subscription subscription = new Subscription(service, sid, timeoutMs(response));
            subscriptionStore.subscriptions.put(sid, subscription);
            scheduleRenewal(subscription);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            subscriptionStore.lock.unlock();
        }
    }

    /**
     * Reads the number after '-'. For example, 'Second-1800' gives 1,800,000 ms. A missing header,
     * 'Second-infinite' or any other unparsable value falls back to 300 s, which is 300,000 ms.
     */
    private static long timeoutMs(HttpRequest.Response response) {
        String timeout = response.headers.get("TIMEOUT");
        try {
            return TimeUnit.SECONDS.toMillis(Long.parseLong(timeout.substring(timeout.indexOf('-') + 1).trim()));
        } catch (RuntimeException e) {
            return TimeUnit.SECONDS.toMillis(SUBSCRIPTION_SECONDS);
        }
    }

    private void scheduleRenewal(Subscription subscription) {
        // Renews at half the timeout. A 300,000 ms subscription is renewed after 150,000 ms.
        timer.schedule(() -> renew(subscription), subscription.timeoutMs / 2, TimeUnit.MILLISECONDS);
    }

    private void renew(Subscription subscription) {
        // The identity check stops renewing a subscription that was removed, or replaced under the
        // same sid, after this task was scheduled.
        if (subscriptionStore.subscriptions.get(subscription.sid) != subscription) {
            return;
        }
        try {
            HttpRequest request = new HttpRequest("SUBSCRIBE", subscription.service.device.resolve(subscription.service.eventSubUrl));
            // A renewal sends SID and TIMEOUT, with no CALLBACK or NT.
            request.headers.put("SID", subscription.sid);
            request.headers.put("TIMEOUT", "Second-" + SUBSCRIPTION_SECONDS);
            HttpRequest.Response response = request.send(null);
            if (response.status == 200) {
                // Each answer may grant a different timeout, so the next delay follows the latest
                // one.
                subscription.timeoutMs = timeoutMs(response);
                scheduleRenewal(subscription);
                return;
            }
        } catch (IOException e) {
            // the subscription is dropped below
        }
        // A non-200 answer or an I/O error ends the subscription locally, without sending
        // UNSUBSCRIBE.
        removeSubscription(subscription.sid);
    }

    public void unsubscribe(Service service) {
        // Every subscription of this service is ended, not just the first one.
        for (Subscription subscription : new ArrayList<>(subscriptionStore.subscriptions.values())) {
            if (subscription.service == service) {
                // The entry is removed before the UNSUBSCRIBE is sent. A failed request still ends
                // it here, and a pending renewal finds it gone.
                removeSubscription(subscription.sid);
                try {
                    HttpRequest request = new HttpRequest("UNSUBSCRIBE", service.device.resolve(service.eventSubUrl));
                    request.headers.put("SID", subscription.sid);
                    request.send(null);
                } catch (IOException e) {
                    // the device may be gone already
                }
            }
        }
    }

    private void removeSubscription(String sid) {
        // Taking the lock keeps removals from interleaving with subscribe, which holds the lock
        // until the new entry is stored.
        subscriptionStore.lock.lock();
        try {
            subscriptionStore.subscriptions.remove(sid);
        } finally {
            subscriptionStore.lock.unlock();
        }
    }
}
