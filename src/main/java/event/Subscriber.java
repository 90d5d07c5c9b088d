package event;

import java.util.TimerTask;

import kotlin.jvm.functions.Function1;

import upnp.ControlPoint;
import upnp.Service;

/**
 * Subscribes to the events of a server's ContentDirectory. The timer is the pending retry of a
 * subscription that failed.
 */
public final class Subscriber {
    public final ControlPoint owner;
    public final Service service;
    /**
     * Starts as an unscheduled task; SubscribeTask replaces it on each failed attempt.
     */
    public TimerTask timer = new RetryTask(this);
    public Function1 callback;
    /**
     * Volatile, since executor tasks write it.
     */
    public volatile boolean subscribed;

    public Subscriber(ControlPoint owner, Service service) {
        this.owner = owner;
        this.service = service;
    }

    public void setCallback(Function1 callback) {
        this.callback = callback;
    }
}
