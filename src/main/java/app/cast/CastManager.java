/*
 * Holds the app's casting state: a media cache, the chosen audio output, the current session and a
 * background refresh thread. The constructor keeps only the application context and picks a
 * DefaultAudioOutput or a context-bound ContextAudioOutput from a feature flag. attachSession
 * swaps the active session, reports it through the session callback and queues a subscription on
 * the new session. getSessions takes a snapshot of the cache's registry, and release stops the
 * refresh thread and clears the registry listener.
 */
package app.cast;

import android.content.Context;
import android.net.wifi.WifiManager;

import cache.MediaCache;

import callback.CallbackDispatcher;

import cds.Server;

import event.SubscribeTask;
import event.Subscriber;
import event.TaskWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import media.CallbackStub;

import output.AudioOutput;

import registry.EntryRegistry;

import renderer.Renderer;

import routing.ContextAudioOutput;
import routing.DefaultAudioOutput;

import server.ServerListener;

import support.Features;

import ui.UiCallback;

public final class CastManager {
    public final MediaCache mediaCache;
    public final AtomicBoolean connecting;
    public final Context context;
    public final AudioOutput audioOutput;
    public final CallbackDispatcher wakeHandler;
    /**
     * Five seconds (5000 ms); RefreshThread sleeps this long between checks of the cache's stale
     * flag.
     */
    public static final long POLL_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);
    public ServerListener serverListener;
    public RefreshThread refreshThread;
    public final Function1 sessionCallback;
    public final Function1 rendererCallback;
    public WifiManager.WifiLock wifiLock;
    /**
     * Shared initial serverListener, so the field is non-null before any other listener is
     * assigned.
     */
    public static final CallbackStub EMPTY_LISTENER = new CallbackStub(10);
    public Server session;
    public Renderer renderer;

    public CastManager(Context context, UiCallback sessionCallback, UiCallback rendererCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        AudioOutput output;
        this.sessionCallback = sessionCallback;
        this.rendererCallback = rendererCallback;
        this.mediaCache = new MediaCache();
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held for the manager's lifetime.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
        if (Features.useDefaultOutput.getValue()) {
            output = new DefaultAudioOutput();
        }
        else {
            output = new ContextAudioOutput(applicationContext);
        }
        this.audioOutput = output;
        this.connecting = new AtomicBoolean(false);
        this.serverListener = EMPTY_LISTENER;
        this.wakeHandler = new CallbackDispatcher(3, this);
    }

    /**
     * Copies the registry values into a new list while holding the entries lock, so callers can
     * iterate the result without locking and without seeing later changes.
     */
    public final List getSessions() {
        EntryRegistry store = this.mediaCache.store;
        List list;
        synchronized (store.entries) {
            list = CollectionsKt.toList(store.entries.values());
        }
        return list;
    }

    /**
     * Synchronized so two callers can't race on refreshThread. The interrupt wakes the thread from
     * its sleep and stopRequested ends it at its next loop check, whichever comes first; a second
     * call finds null and only clears the listener again.
     */
    public final synchronized void release() {
        RefreshThread thread = this.refreshThread;
        if (thread != null) {
            thread.interrupt();
            thread.stopRequested = true;
        }
        this.refreshThread = null;
        this.mediaCache.store.listener = null;
    }

    /**
     * Passing null detaches the current session: its subscriber's callback is cleared, the session
     * callback receives null, and no subscription starts.
     */
    public final void attachSession(Server session) {
        Server current = this.session;
        if (current != null) {
            current.subscriber.setCallback(null);
        }

        this.session = session;
        this.sessionCallback.invoke(session);
        current = this.session;
        if (current != null) {
            Subscriber subscriber = current.subscriber;
            // The subscriber's timer is cancelled before a new SubscribeTask, wrapped with the
            // subscriber in a TaskWrapper, is queued on its owner's executor.
            subscriber.timer.cancel();
            SubscribeTask task = new SubscribeTask(subscriber);
            subscriber.owner.taskExecutor.execute(new TaskWrapper(subscriber, task));
        }
    }

}
