/*
 * Bundles four unrelated jobs that share the same three fields (owner, state, active), each given
 * a different meaning by the constructor that was used. With two callables and a flag, it decides
 * whether two type constructors match. With a SavedStateOwner, it attaches, restores and saves a
 * StateRegistry under one fixed bundle key; attach must come before restore, and performRestore2
 * attaches first if active is false. With an ExtendableMessage, it walks extension entries in
 * order and writes those below a field number. With no arguments, owner is a lock that guards a
 * lazily created task queue which one caller drains at a time.
 */
package app.browser;

import aidl.TabsCallback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.o_2;
import androidx.lifecycle.x_2;

import bridge.LazyEntryIterator;
import app.bridge2.TaggedDelegate;

import app.cast.StatusBarTinter;

import checker.TypeConstructorMatcher;

import collection.AdditionsIterator;
import collection.SafeIterationMap;

import common.ObjectProperties;

import customtabs.LocaleHelper;
import customtabs.OptionsHelper;
import customtabs.ShareIdentityHelper;

import descriptors.CallableInfo;
import descriptors.ClassifierInfo;
import descriptors.TypeParameterInfo;

import equivalence.DescriptorEquivalence;
import equivalence.DescriptorPairMatcher;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.jaltavia.dmsexplorer.domain.tabs.KeepAliveService;

import observers.TaggedObserver;

import output.WireOutput;

import queue.PendingTask;
import queue.TaskHost;

import tabs.BrowserIntents;
import tabs.TabsConnector;

import task.TabSession;

import types.TypeConstructorRef;

import wire.ExtendableMessage;
import wire.ExtensionFieldSet;
import wire.ExtensionInfo;
import wire.FieldKind;
import wire.JavaKind;
import wire.SortedFieldMap;
import wire.WireMessage;

public final class SavedStateHelper implements TypeConstructorMatcher {
    /**
     * Holds a callable, a SavedStateOwner, an extension iterator or a plain lock object, depending
     * on the constructor; every method casts it to the type its own constructor stored.
     */
    public final Object owner;

    /**
     * Holds the second callable, the StateRegistry, the current extension entry or the task queue.
     */
    public Object state;
    /**
     * Means the equivalence flag, that attach has run, or that a drain is in progress.
     */
    public boolean active;

    public SavedStateHelper() {
        owner = new Object();
    }

    /**
     * Equal constructors match at once; otherwise only a pair of type parameters is compared,
     * using the flag and a matcher built from the two stored callables.
     */
    @Override
    public boolean isEquivalent(TypeConstructorRef c1, TypeConstructorRef c2) {
        CallableInfo first = (CallableInfo) this.owner;
        CallableInfo second = (CallableInfo) this.state;
        if (c1.equals(c2)) {
            return true;
        }

        ClassifierInfo descriptor1 = c1.getDescriptor();
        ClassifierInfo descriptor2 = c2.getDescriptor();

        // For example, two different class constructors give false here without any deeper check.
        if (!(descriptor1 instanceof TypeParameterInfo) || !(descriptor2 instanceof TypeParameterInfo))
            return false;

        DescriptorEquivalence equivalence = DescriptorEquivalence.INSTANCE;

        return equivalence.areTypeParametersEquivalent((TypeParameterInfo) descriptor1, (TypeParameterInfo) descriptor2, this.active, new DescriptorPairMatcher(first, second));
    }

    /**
     * Adds a StateRecreator observer and then the registry's observer, then marks the registry
     * attached and this helper active.
     */
    @MainThread
    public void performAttach2() {
        SavedStateOwner owner = (SavedStateOwner) this.owner;

        x_2 lifecycle = owner.f();

        o_2 currentState = lifecycle.d;

        // Attaching is only allowed while the lifecycle is still INITIALIZED.
        if (currentState != o_2.INITIALIZED)
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");

        lifecycle.a(new StateRecreator(owner));

        StateRegistry controller = (StateRegistry) this.state;
        // A second attach on the same registry throws, because attached is already true.
        if (!(!controller.attached))
            throw new IllegalStateException("SavedStateRegistry was already attached.");

        lifecycle.a(new TaggedObserver(2, controller));
        controller.attached = true;
        this.active = true;
    }

    @MainThread
    public void performRestore2(@Nullable Bundle savedState) {
        if (!active) performAttach2();


        x_2 lifecycle = ((SavedStateOwner) owner).f();

        // Throws once the owner has reached STARTED or a later state, so restoring is only
        // possible before start.
        if (!(lifecycle.d.compareTo(o_2.STARTED) >= 0))
            ; else throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.d);

        StateRegistry controller = (StateRegistry) this.state;
        if (!(controller.attached))
            throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");

        // Restoring is allowed only once per registry.
        if (!(!controller.restored))
            throw new IllegalStateException("SavedStateRegistry was already restored.");


        // If savedState is null or lacks the key, restoredState becomes null and the next save
        // starts empty.
        Bundle bundle = savedState == null ? null : savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        controller.restoredState = bundle;
        controller.restored = true;
    }

    /**
     * Starts from the restored bundle, so entries nobody re-registered are carried forward, then
     * each provider's saveState result replaces the entry under its key.
     */
    public void performSave(Bundle outBundle) {
        StateRegistry registry = (StateRegistry) this.state;

        Bundle bundle = new Bundle();

        Bundle restoredState = (Bundle) registry.restoredState;
        if (restoredState != null) bundle.putAll(restoredState);

        SafeIterationMap components = (SafeIterationMap) registry.components;

        AdditionsIterator iteratorWithAdditions = new AdditionsIterator(components);
        components.iterators.put(iteratorWithAdditions, false);
        while (iteratorWithAdditions.hasNext()) {
            Map.Entry entry = (Map.Entry) iteratorWithAdditions.next();
            bundle.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }

        // With no restored entries and no providers, nothing is written and outBundle gets no key.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }


    /**
     * Writes the remaining extension fields whose numbers are below {@code untilFieldNumber} to {@code destination}.
     *
     * @param untilFieldNumber non-inclusive end index
     */
    public void writeFields(int untilFieldNumber, WireOutput destination) {
        // wire types: 0 varint, 2 length-delimited, 3 start group, 4 end group
        while (state != null && ((ExtensionInfo) ((Map.Entry) state).getKey()).number < untilFieldNumber) {
            // state is the current entry and owner its iterator; the first entry at or past the
            // limit stays in state for the next call, so entries must come in ascending
            // field-number order.
            ExtensionInfo fd = (ExtensionInfo) ((Map.Entry) state).getKey();
            // Message-set format applies only when active is true and the field is a single
            // message; for extension 100 the output is start-group tag 1, a varint tag 2 holding
            // 100, the message as field 3, then end-group tag 1.
            boolean isMessageSetWireFormat =
                    this.active
                            && fd.fieldType.javaType == JavaKind.MESSAGE
                            && !fd.isRepeated;


            if (isMessageSetWireFormat) {
                WireMessage value = (WireMessage) ((Map.Entry) state).getValue();
                destination.writeTag(1, 3);
                destination.writeTag(2, 0);
                destination.writeUInt32NoTag(fd.number);
                destination.writeMessage(3, value);
                destination.writeTag(1, 4);
            } else {
                Object value = ((Map.Entry) state).getValue();
                FieldKind type = fd.fieldType;
                int number = fd.number;
                if (fd.isRepeated) {
                    List list = (List) value;
                    // A packed list needs its total byte length before any element, hence two
                    // passes; for varint elements 1, 2 and 300 the prefix is 4 (1+1+2 bytes).
                    if (fd.isPacked) {
                        destination.writeTag(number, 2);
                        int dataSize = 0;
                        for (Object element : list) {
                            dataSize += ExtensionFieldSet.computeElementSizeNoTag(type, element);
                        }
                        destination.writeUInt32NoTag(dataSize);
                        for (Object element : list) {
                            ExtensionFieldSet.writeElementNoTag(destination, type, element);
                        }
                    } else {
                        for (Object element : list) {
                            // A group has no length prefix; start-group and end-group tags
                            // carrying the same field number enclose it.
                            if (type == FieldKind.GROUP) {
                                WireMessage group = (WireMessage) element;
                                destination.writeTag(number, 3);
                                group.writeTo(destination);
                                destination.writeTag(number, 4);
                                continue;
                            }
                            destination.writeTag(number, type.wireType);
                            ExtensionFieldSet.writeElementNoTag(destination, type, element);
                        }
                    }
                } else if (type == FieldKind.GROUP) {
                    WireMessage group = (WireMessage) value;
                    destination.writeTag(number, 3);
                    group.writeTo(destination);
                    destination.writeTag(number, 4);
                } else {
                    destination.writeTag(number, type.wireType);
                    ExtensionFieldSet.writeElementNoTag(destination, type, value);
                }
            }


            // Moving to the next entry; a null state ends this loop and makes later calls write
            // nothing.
            if (((Iterator) owner).hasNext())
                state = (Map.Entry) ((Iterator) owner).next();
            else
                state = null;
        }
    }


    /**
     * The queue is created under the lock on first use, so early enqueues are never lost.
     */
    public void enqueue(PendingTask runnable) {
        synchronized (owner) {
            if (((ArrayDeque) this.state) == null) this.state = new ArrayDeque();

            ((ArrayDeque) this.state).add(runnable);
        }
    }

    /**
     * The active flag lets only one caller drain; a concurrent caller returns at once and its
     * tasks are run by the caller already draining.
     */
    public void drainQueue(TaskHost helper) {
        synchronized (owner) {
            // Nothing has ever been queued, or another caller is already draining.
            if (((ArrayDeque) this.state) == null || this.active) return;

            this.active = true;
        }

        while (true) {
            PendingTask next;

            synchronized (owner) {
                // active is cleared under the same lock that finds the queue empty, so a task
                // enqueued afterwards is picked up by the next drainQueue call.
                next = (PendingTask) ((ArrayDeque) this.state).poll();
                if (next == null) {
                    this.active = false;
                    return;
                }
            }
            // Tasks run outside the lock, so they and other threads can enqueue without blocking.
            next.runWith(helper);
        }
    }

    /**
     * Used for isEquivalent: the two callables and the flag passed on to DescriptorEquivalence.
     */
    public SavedStateHelper(CallableInfo owner, CallableInfo state, boolean active) {
        this.active = active;
        this.owner = owner;
        this.state = state;
    }

    /**
     * Used for the saved-state methods, with a fresh registry that is neither attached nor
     * restored.
     */
    public SavedStateHelper(SavedStateOwner s) {
        this.owner = s;
        this.state = new StateRegistry();
    }

    public SavedStateHelper(ExtendableMessage message) {
        ExtensionFieldSet extensions = message.extensions;
        Iterator it;
        // With lazy fields present, the entry iterator is wrapped in a LazyEntryIterator.
        if (extensions.hasLazyField) {
            SortedFieldMap fields = extensions.fields;
            Iterator entries = ((androidx.datastore.preferences.protobuf.g0_2) fields.entrySet()).iterator();

            LazyEntryIterator lazyIterator = new LazyEntryIterator();
            lazyIterator.source = entries;
            it = lazyIterator;
        } else it = ((androidx.datastore.preferences.protobuf.g0_2) extensions.fields.entrySet()).iterator();

        owner = it;
        // state stays null when there are no extensions, and writeFields then writes nothing.
        if (((Iterator) owner).hasNext()) state = (Map.Entry) ((Iterator) owner).next();

        this.active = false;
    }

}
