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

    public SubscriptionInvoker(int i, Object obj, Class cls, String str, String str2, int i2, int i7) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                {
                    Service service = (Service) obj;
                    long longValue = ((Number) obj2).longValue();
                    List list = (List) obj3;
                    Intrinsics.checkNotNullParameter(service, "p1");
                    Intrinsics.checkNotNullParameter(list, "p3");
                    ControlPoint controlPoint = (ControlPoint) this.receiver;
                    // Every properties listener gets the whole list, including entries whose
                    // variable is unknown or not evented.
                    Iterator iterator = controlPoint.propertyListeners.iterator();
                    TaskQueues executors = controlPoint.executors;
                    while (iterator.hasNext()) {
                        PropertiesListener listener = (PropertiesListener) iterator.next();
                        ((TaskQueue) executors.listenerQueue).post(new PropertiesUpdater(listener, service, longValue, list));
                    }
                    CopyOnWriteArraySet variableListeners = controlPoint.variableListeners;
                    // Skips walking the list entirely when no variable listeners exist.
                    if (!variableListeners.isEmpty()) {
                        for (Pair pair : (List<Pair>) list) {
                            String variableName = (String) pair.getFirst();
                            String value = (String) pair.getSecond();
                            StateVariable variable = (StateVariable) service.stateVariables.get(variableName);
                            // Per-variable notifications go out only for variables the service
                            // knows, marks as evented, and that have a non-null value; others are
                            // dropped silently.
                            if (variable != null && variable.evented && value != null) {
                                for (VariableListener listener : (CopyOnWriteArraySet<VariableListener>) variableListeners) {
                                    ((TaskQueue) executors.listenerQueue).post(new VariableUpdater(listener, service, longValue, variable, value));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String sid = (String) obj;
                    long longValue2 = ((Number) obj2).longValue();
                    List list2 = (List) obj3;
                    Intrinsics.checkNotNullParameter(sid, "p1");
                    Intrinsics.checkNotNullParameter(list2, "p3");
                    EventDispatcher dispatcher = (EventDispatcher) this.receiver;
                    dispatcher.getClass();
                    SubscriptionStore store = dispatcher.store;
                    store.getClass();
                    ReentrantLock reentrantLock = store.lock;
                    // The lock covers only the lookup; the callback runs after unlock, so a slow
                    // listener cannot block other subscription access.
                    reentrantLock.lock();
                    Service service;
                    try {
                        Subscription subscription = (Subscription) store.subscriptions.get(sid);
                        service = subscription != null ? subscription.service : null;
                    } finally {
                        reentrantLock.unlock();
                    }
                    // Returns false for an unknown or expired sid so the caller can tell the event
                    // was not delivered.
                    if (service == null) {
                        return Boolean.FALSE;
                    }
                    dispatcher.callback.invoke(service, Long.valueOf(longValue2), list2);
                    return Boolean.TRUE;
                }
        }
    }
}
