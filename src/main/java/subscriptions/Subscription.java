/*
 * Holds one subscription's service, SID and timeout. timeoutMs is volatile, so a new value written
 * by one thread is seen by others.
 */
package subscriptions;

import upnp.Service;

/**
 * A GENA subscription to a service's events.
 */
public final class Subscription {
    public final Service service;
    public final String sid;
    public volatile long timeoutMs;

    public Subscription(Service service, String sid, long timeoutMs) {
        this.service = service;
        this.sid = sid;
        this.timeoutMs = timeoutMs;
    }
}
