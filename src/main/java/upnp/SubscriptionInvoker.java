/*
 * Bridges incoming events to their handlers, acting as a Kotlin function reference whose receiver
 * and behaviour depend on a kind code. Kind 0 treats the receiver as a ControlPoint and fans a
 * service's changed properties out as queued PropertiesUpdater and VariableUpdater tasks. Any
 * other kind treats the receiver as an EventDispatcher, resolves a subscription id to its service
 * and forwards the event to the dispatcher's callback, returning whether the id was known.
 */
package upnp;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import listeners.PropertiesListener;
import listeners.VariableListener;

import subscriptions.EventDispatcher;
import subscriptions.Subscription;
import subscriptions.SubscriptionStore;

// Function reference with two targets, selected by kind.
public final class SubscriptionInvoker extends FunctionReferenceImpl implements Function3 {
    public final int kind;

    /**
     * The receiver passed here is what invoke() later casts to ControlPoint or EventDispatcher, so
     * it must match the kind.
     */
    public SubscriptionInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                {
                    Service service = (Service) obj;
                    long timestamp = ((Number) obj2).longValue();
                    List list = (List) obj3;
                    Intrinsics.checkNotNullParameter(service, "p1");
                    Intrinsics.checkNotNullParameter(list, "p3");
                    ControlPoint controlPoint = (ControlPoint) this.receiver;
                    // Each properties listener gets its own task on the listener queue, and each
                    // task receives the whole list unfiltered.
                    Iterator iterator = controlPoint.propertyListeners.iterator();
                    TaskQueues executors = controlPoint.executors;
                    while (iterator.hasNext()) {
                        PropertiesListener listener = (PropertiesListener) iterator.next();
                        executors.listenerQueue.post(new PropertiesUpdater(listener, service, timestamp, list));
                    }
                    CopyOnWriteArraySet<VariableListener> variableListeners = controlPoint.variableListeners;
                    // Each variable listener gets one task for every pair whose name maps to an
                    // evented state variable of the service and whose value is non-null. For
                    // example, the pairs (Volume, 10) and (Mute, null), with two listeners and an
                    // evented Volume, produce two tasks, both for Volume. Unknown names are
                    // skipped.
                    if (!variableListeners.isEmpty()) {
                        for (Pair pair : (List<Pair>) list) {
                            String variableName = (String) pair.getFirst();
                            String value = (String) pair.getSecond();
                            StateVariable variable = service.stateVariables.get(variableName);
                            if (variable != null && variable.evented && value != null) {
                                for (VariableListener listener : variableListeners) {
                                    executors.listenerQueue.post(new VariableUpdater(listener, service, timestamp, variable, value));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String sid = (String) obj;
                    long timestamp = ((Number) obj2).longValue();
                    List list = (List) obj3;
                    Intrinsics.checkNotNullParameter(sid, "p1");
                    Intrinsics.checkNotNullParameter(list, "p3");
                    EventDispatcher dispatcher = (EventDispatcher) this.receiver;
                    SubscriptionStore store = dispatcher.store;
                    ReentrantLock lock = store.lock;
                    // Only the lookup runs under the store lock, and the lock is released before
                    // the callback, so the callback never runs while holding it.
                    lock.lock();
                    Service service;
                    try {
                        Subscription subscription = store.subscriptions.get(sid);
                        service = subscription != null ? subscription.service : null;
                    } finally {
                        lock.unlock();
                    }
                    // An unknown sid, or a subscription that has no service, returns false without
                    // calling the callback.
                    if (service == null) {
                        return Boolean.FALSE;
                    }
                    dispatcher.callback.invoke(service, timestamp, list);
                    return Boolean.TRUE;
                }
        }
    }
}
