/*
 * Runs one deferred action on target, chosen by the kind fixed at construction, so a single
 * Runnable class can be posted for many unrelated jobs. These include refreshing a page model,
 * recreating an activity, settling a side sheet, showing the soft keyboard, loading emoji font
 * metadata, querying a renderer, advancing a playback queue and hiding fullscreen views. Each
 * branch casts target to the type it expects, so the caller must pair kind and target correctly or
 * run throws ClassCastException. Any kind without its own case, including negative values and
 * values above 22, falls to the default branch, which starts ServerListActivity.
 */
package app.ui.server;

import E3.t_2;

import R.C0_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.I_2;
import androidx.lifecycle.x_2;

import c.o_2;

import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.task.KindedTask;
import app.task.ContentPresenter;
import app.task.ScheduledTask;

import g0.p_2;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import l0.S_2;
import l0.Z_2;
import l0.g0_2;
import l0.z_2;

import net.jaltavia.dmsexplorer.view.ServerListActivity;

import r3.w_2;

import q3.Pair;

import app.cast.PlaybackController;
import app.cast.RendererController;
import app.cast.StateCallback;

import app.media.PlaybackItem;

import app.renderer.Renderer;

import app.ui.control.FullscreenController;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run; it never changes after construction, so an instance performs the
     * same action every time it runs.
     */
    public final int kind;

    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Refreshes the page's model; the cast is to ServerListPage, so any other
                // ServerPage subclass fails here.
                ServerPage listPage = (ServerListPage) this.target;
                E3.Intrinsics.e(listPage, "this$0");
                listPage.getModel().update();
                return;
            case 1:
                Activity activity = (Activity) this.target;
                // Nothing happens for an activity that is already finishing; every other path
                // below ends in some form of recreate.
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                Class cls = F.e_2.a;
                // From API 28 on, a plain recreate is used and no reflection is attempted.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                // API 26 and 27 relaunch the activity through reflection
                boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                Method relaunchMethod = F.e_2.f;
                // The reflective path is tried only when e or d is set and, on API 26 or 27, the
                // method in f was found; otherwise control drops to the plain recreate at the end.
                if ((!needsRelaunch || relaunchMethod != null) && (F.e_2.e != null || F.e_2.d != null)) {
                    try {
                        Object token = F.e_2.c.get(activity);
                        // If the token or the object read through b is null, control leaves this
                        // block and the plain recreate below runs.
                        if (token != null) {
                            Object activityThread = F.e_2.b.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                F.d_2 callbacks = new F.d_2(activity);
                                // The callbacks object is registered, and a task carrying the
                                // token is queued on the main handler, before the relaunch is
                                // requested.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler mainHandler = F.e_2.g;
                                mainHandler.post(new a2.c_2(callbacks, 1, token));
                                try {
                                    if (needsRelaunch) {
                                        // On API 26 and 27, the method from f is invoked on the
                                        // object from b with the token and fixed null, zero and
                                        // false arguments; other levels call recreate directly.
                                        relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // The finally block queues a second task with the application
                                    // and the callbacks whether or not the relaunch throws.
                                    mainHandler.post(new a2.c_2(application, 2, callbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // falls back to a plain recreate below
                    }
                }
                // Reached below API 28 when the reflective path was skipped, met a null, or threw.
                activity.recreate();
                return;
            case 2:
                // Executes the scheduled task synchronously on whichever thread runs this
                // runnable.
                ScheduledTask scheduledTask = (ScheduledTask) this.target;
                E3.Intrinsics.e(scheduledTask, "this$0");
                scheduledTask.execute();
                return;
            case 3:
                // Only clears the presenter's hidden flag; nothing else is changed here.
                ContentPresenter contentPresenter = (ContentPresenter) this.target;
                E3.Intrinsics.e(contentPresenter, "this$0");
                contentPresenter.hidden = false;
                return;
            case 4:
                O1.e_2 settleTracker = (O1.e_2) this.target;
                settleTracker.c = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.e;
                a0.d_2 dragHelper = sideSheetBehavior.i;
                // After c is cleared, a drag helper whose f() returns true gets the same b passed
                // back to a; otherwise s(b) runs only when the behaviour's h equals 2.
                if (dragHelper != null && dragHelper.f()) {
                    settleTracker.a(settleTracker.b);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settleTracker.b);
                        return;
                    }
                    return;
                }
            case 5:
                // Asks the input method service from this view's context to show the soft keyboard
                // for this view, with no flags.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 6:
                ((R1.e_2) this.target).t(true);
                return;
            case 7:
                // The popup's current showing state is passed to t and then stored in m, so m
                // mirrors the state at the moment this ran.
                R1.k_2 dropdownDelegate = (R1.k_2) this.target;
                boolean isPopupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.t(isPopupShowing);
                dropdownDelegate.m = isPopupShowing;
                return;
            case 8:
                ((TextInputLayout) this.target).s.requestLayout();
                return;
            case 9:
                U0.k_2 taskOwner = (U0.k_2) this.target;
                taskOwner.getClass();
                // The owner is wrapped in a KindedTask of kind 9 and handed to f on its d field,
                // rather than run here.
                KindedTask kindedTask = new KindedTask(9, taskOwner);
                ((V0.j_2) taskOwner.d).f(kindedTask);
                return;
            case 10:
                I_2 processOwner = (I_2) this.target;
                E3.Intrinsics.e(processOwner, "this$0");
                int resumedCount = processOwner.q;
                x_2 registry = processOwner.u;
                // ON_PAUSE is dispatched only when q is zero, and ON_STOP only when p is zero and
                // r is set. If r was already true from an earlier run, ON_STOP can fire here
                // without ON_PAUSE.
                if (resumedCount == 0) {
                    processOwner.r = true;
                    registry.d(androidx.lifecycle.n_2.ON_PAUSE);
                }
                if (processOwner.p == 0 && processOwner.r) {
                    registry.d(androidx.lifecycle.n_2.ON_STOP);
                    processOwner.s = true;
                    return;
                }
                return;
            case 11:
                c.k_2 pendingRunner = (c.k_2) this.target;
                E3.Intrinsics.e(pendingRunner, "this$0");
                Runnable pendingRunnable = pendingRunner.q;
                // The pending runnable runs at most once per assignment, because it is cleared
                // after it returns; a null runnable makes this a no-op.
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    pendingRunner.q = null;
                    return;
                }
                return;
            case 12:
                o_2.a((o_2) this.target);
                return;
            case 13:
                ((com.google.android.material.timepicker.e_2) this.target).m();
                return;
            case 14:
                p_2 fontLoader = (p_2) this.target;
                // The result is delivered only to the callback in h, so with none set the load is
                // skipped; h is read under the lock on d.
                synchronized (fontLoader.d) {
                    if (fontLoader.h == null) {
                        return;
                    }
                }
                try {
                    O.j_2 fontInfo = fontLoader.d();
                    int resultCode = fontInfo.e;
                    if (resultCode == 2) {
                        synchronized (fontLoader.d) {
                        }
                    }
                    // Any non-zero result code, 2 included, aborts the load through the failure
                    // path, with the code in the exception message.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    D.i metadataRepo;
                    try {
                        int traceState = N.k_2.a;
                        // The two trace sections nest. On success the inner one ends after
                        // MetadataRepo.create and the outer one after it. On failure each catch
                        // ends its own section before rethrowing, so every section that was begun
                        // is ended exactly once.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        E2.b_2 fontHelper = fontLoader.c;
                        Context context = fontLoader.a;
                        fontHelper.getClass();
                        O.j_2[] fontInfos = {fontInfo};
                        Typeface typeface = J.g_2.a.q(context, fontInfos, 0);
                        MappedByteBuffer buffer = a2.b_2.e0(fontLoader.a, fontInfo.a);
                        // A missing mapped buffer or typeface is treated as a failure and reported
                        // through the callback like any other exception.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new D.i(typeface, G0.p_2.N(buffer));
                        } catch (Throwable createFailure) {
                            int createTraceState = N.k_2.a;
                            Trace.endSection();
                            throw createFailure;
                        }
                        Trace.endSection();
                    } catch (Throwable buildFailure) {
                        int endTraceState = N.k_2.a;
                        Trace.endSection();
                        throw buildFailure;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock, so one cleared during the load is
                    // not called; b() then runs on both the success and failure paths.
                    synchronized (fontLoader.d) {
                        b2.b_2 loadCallback = fontLoader.h;
                        if (loadCallback != null) {
                            loadCallback.J(metadataRepo);
                        }
                    }
                    fontLoader.b();
                } catch (Throwable loadFailure) {
                    synchronized (fontLoader.d) {
                        b2.b_2 failureCallback = fontLoader.h;
                        if (failureCallback != null) {
                            failureCallback.I(loadFailure);
                        }
                    }
                    fontLoader.b();
                }
                return;
            case 15:
                t_2 seekCancelRef = (t_2) this.target;
                E3.Intrinsics.e(seekCancelRef, "$seekCancelLambda");
                // Calls a() on the pending seek lambda only if one is stored in p; otherwise
                // nothing happens.
                D3.a_2 seekCancel = (D3.a_2) seekCancelRef.p;
                if (seekCancel != null) {
                    seekCancel.a();
                    return;
                }
                return;
            case 16:
                ArrayList transitioningViews = (ArrayList) this.target;
                E3.Intrinsics.e(transitioningViews, "$transitioningViews");
                Z_2.a(transitioningViews, 4);
                return;
            case 17:
                z_2 fragment = (z_2) this.target;
                // Hands the fragment's saved Bundle in s to the child manager's t and then clears
                // s, so a later run passes null instead of the old state.
                g0_2 childManager = fragment.e0;
                Bundle savedState = fragment.s;
                childManager.t.d(savedState);
                fragment.s = null;
                return;
            case 18:
                Iterator iterator = ((S_2) this.target).m.iterator();
                if (iterator.hasNext()) {
                    y1_2.i(iterator.next());
                    throw null;
                }
                return;
            case 19:
                // Sends two renderer requests, each with InstanceID 0: the primary action's result
                // goes to StateCallback index 0 and the secondary's to index 1. Each request is
                // passed through d with the scheduler from o3.f_2.b and wrapped with the one from
                // Z2.b_2.a before it is subscribed.
                RendererController rendererController = (RendererController) this.target;
                E3.Intrinsics.e(rendererController, "this$0");
                Renderer renderer = rendererController.renderer;
                renderer.getClass();
                Map primaryArgs = w_2.d0(new Pair("InstanceID", "0"));
                Y2.h_2 primaryRequest = Renderer.execute(renderer.primaryAction, primaryArgs);
                Y2.g_2 subscribeScheduler = o3.f_2.b;
                Y2.h_2 primaryOnScheduler = primaryRequest.d(subscribeScheduler);
                Z2.e_2 primaryObserveScheduler = Z2.b_2.a();
                StateCallback stateCallback = new StateCallback(rendererController, 0);
                s2.d_2 errorAction = e3.c_2.c;
                g3.a_2 primaryObserver = new g3.a_2(stateCallback, 0, errorAction);
                try {
                    primaryOnScheduler.b(new j3.d_2(primaryObserver, primaryObserveScheduler));
                } catch (NullPointerException primaryNpe) {
                    throw primaryNpe;
                } catch (Throwable primaryFailure) {
                    a2.b_2.l0(primaryFailure);
                    NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                    nullPointerException.initCause(primaryFailure);
                    throw nullPointerException;
                }
                // The secondary request is sent only after the primary subscribed without
                // throwing.
                Map secondaryArgs = w_2.d0(new Pair("InstanceID", "0"));
                Y2.h_2 secondaryOnScheduler = Renderer.execute(renderer.secondaryAction, secondaryArgs).d(subscribeScheduler);
                Z2.e_2 secondaryObserveScheduler = Z2.b_2.a();
                StateCallback stateCallback2 = new StateCallback(rendererController, 1);
                g3.a_2 secondaryObserver = new g3.a_2(stateCallback2, 0, errorAction);
                try {
                    secondaryOnScheduler.b(new j3.d_2(secondaryObserver, secondaryObserveScheduler));
                    return;
                } catch (NullPointerException secondaryNpe) {
                    throw secondaryNpe;
                } catch (Throwable secondaryFailure) {
                    a2.b_2.l0(secondaryFailure);
                    NullPointerException nullPointerException2 = new NullPointerException("subscribeActual failed");
                    nullPointerException2.initCause(secondaryFailure);
                    throw nullPointerException2;
                }
            case 20:
                PlaybackController playbackController = (PlaybackController) this.target;
                E3.Intrinsics.e(playbackController, "this$0");
                // Removes the head item of the queue; an empty queue leaves everything unchanged.
                PlaybackItem finishedItem = (PlaybackItem) playbackController.queue.pollFirst();
                if (finishedItem != null) {
                    // The removed item is detached: its listener is reset to NO_LISTENER, and its
                    // disposable, if any, is disposed through d3.a_2.b and then cleared.
                    finishedItem.listener = PlaybackItem.NO_LISTENER;
                    g3.b_2 subscription = finishedItem.disposable;
                    if (subscription != null) {
                        d3.a_2.b(subscription);
                    }
                    finishedItem.disposable = null;
                    // State is recomputed after the removal, so it reflects the shortened queue
                    // before the next item starts.
                    playbackController.state = playbackController.computeState();
                    PlaybackItem nextItem = (PlaybackItem) playbackController.queue.peekFirst();
                    // The new head, if any, takes the controller as listener and observers get a
                    // fresh snapshot; only then is it loaded into the player and started. With
                    // nothing left, the player is not touched.
                    if (nextItem != null) {
                        nextItem.listener = playbackController;
                        playbackController.observer.notifyChanged(playbackController.snapshot());
                        playbackController.player.setItem(nextItem.mediaItem);
                        playbackController.player.start();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                FullscreenController fullscreenController = (FullscreenController) this.target;
                E3.Intrinsics.e(fullscreenController, "this$0");
                View firstView = fullscreenController.firstView;
                // Each view is animated out only when its visibility is not already 8, so a repeat
                // run does not replay the hide animations. The insets controller calls and the
                // removal of hideRunnable happen on every run.
                if (firstView != null && firstView.getVisibility() != 8) {
                    firstView.clearAnimation();
                    firstView.startAnimation(fullscreenController.firstHideAnimation);
                    firstView.setVisibility(8);
                }
                View secondView = fullscreenController.secondView;
                if (secondView != null && secondView.getVisibility() != 8) {
                    secondView.clearAnimation();
                    secondView.startAnimation(fullscreenController.secondHideAnimation);
                    secondView.setVisibility(8);
                }
                C0_2 insetsController = fullscreenController.insetsController;
                insetsController.a.Y(2);
                insetsController.a.D();
                fullscreenController.handler.removeCallbacks(fullscreenController.hideRunnable);
                return;
            case 22:
                ((CarouselLayoutManager) this.target).i0();
                return;
            default:
                // Uses the target activity as the context to start ServerListActivity, with the
                // launcher category and a flag added to the intent.
                h.k_2 hostActivity = (h.k_2) this.target;
                E3.Intrinsics.e(hostActivity, "$activity");
                int initToken = ServerListActivity.INIT;
                Intent intent = new Intent(hostActivity, ServerListActivity.class);
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(268435456);
                hostActivity.startActivity(intent);
                return;
        }
    }
}
