/*
 * Wraps a single target object and, depending on which constructor ran, serves as a lock adapter,
 * a soft-keyboard helper for a View, a Firebase Performance trace-to-metric builder, a reader of
 * Firebase sessions settings in the app's manifest meta-data, a ContentInfo wrapper or builder, a
 * ScrubBar listener that updates labels and seeks, a list-range change forwarder, a descriptor
 * visitor and an options-menu handler. Each method casts target to the type its role expects.
 * Calling a method meant for another role therefore fails with ClassCastException. The kind value
 * only matters where a method switches on it, which is toString and the four ScrubBar callbacks.
 */
package app.bridge;

import A0.K_2;
import A0.T_2;

import B5.e_2;

import C5.k_2;

import D4.f_2;

import E3.j_2;
import E3.s_2;

import F5.g_2;

import G4.o_2;

import G5.i;
import G5.r_2;

import H4.w_2;

import L3.F_2;
import L3.H_2;
import L3.J_2;
import L3.L_2;
import L3.a0_2;
import L3.d0_2;
import L3.g0_2;

import M2.x_2;

import R.S_2;
import R.q_2;
import R.u0_2;
import R.v_2;
import R.x0_2;

import R3.A_2;
import R3.G_2;
import R3.N_2;
import R3.U_2;
import R3.V_2;
import R3.h_2;
import R3.m_2;
import R3.t_2;
import R3.y_2;

import U3.I_2;
import U3.u_2;

import Y4.z_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.perf.metrics.Trace;

import j4.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import net.jaltavia.dmsexplorer.view.view.ScrubBar;

import q3.l_2;

// One class serving several roles; kind tells which role an instance plays and target holds its state.
public class ObjectWrapper implements K_2, e_2, q_2, f_2, o_2, g_2, i5.g_2, t_2, m_2, n_2, Q4.a_2, R.c_2, R.e_2, V2.o_2 {
    /**
     * Declared volatile so a reference written by one thread is seen by other threads without
     * extra locking.
     */
    public static volatile ObjectWrapper sharedInstance;
    /**
     * Fixed at construction. In toString, 22 selects the ContentInfo text. In the ScrubBar
     * callbacks, 10 selects the G5.g_2 state and every other value selects the i state.
     */
    public final int kind;
    /**
     * Not final and typed Object, because its real type depends on the constructor. Every role
     * method casts it on each call.
     */
    public Object target;

    /**
     * Kind 6 picks its container by SDK level: F.k_2 on API 24 and later, otherwise E2.b_2(1).
     * Kind 20 and any other value get a fresh empty HashSet, so new ObjectWrapper(20) and new
     * ObjectWrapper(3) start out alike.
     */
    public ObjectWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
        case 20:
            this.target = new HashSet<>();
            return;
        case 6:
            if (Build.VERSION.SDK_INT >= 24) {
                this.target = new F.k_2();
                return;
            } else {
                this.target = new E2.b_2(1);
                return;
            }
        default:
            this.target = new HashSet<>();
            return;
        }
    }

    /**
     * Sets only kind, so target stays null until a caller assigns the public field. Until then,
     * any role method would cast null.
     */
    public ObjectWrapper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 3. onOptionsItemSelected later casts target back to B5.b_2.
     */
    public ObjectWrapper(B5.b_2 activity) {
        this.kind = 3;
        this.target = activity;
    }

    /**
     * Kind 15. The container becomes the first argument of every H_2, a0_2, d0_2 and similar
     * object built by f and Q.
     */
    public ObjectWrapper(F_2 container) {
        this.kind = 15;
        this.target = container;
    }

    /**
     * Kind 26. The lookups E, m and v read from this Bundle. A missing meta-data bundle becomes
     * Bundle.EMPTY, so those lookups return null instead of failing. A checked exception from
     * getApplicationInfo is rethrown unchecked, so the constructor never finishes with target
     * unset.
     */
    public ObjectWrapper(Context context) {
        try {
            this.kind = 26;
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            this.target = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 9. c0 and W lock and unlock this same Lock.
     */
    public ObjectWrapper(Lock lock) {
        this.kind = 9;
        this.target = lock;
    }

    /**
     * Kind 24. On API 30 and later, target is a v_2 whose s field also holds the view. Earlier
     * levels nest a kind-23 ObjectWrapper holding the view, which is the form that
     * requestFocusAndShowKeyboard and hideKeyboard cast back to View.
     */
    public ObjectWrapper(View view) {
        this.kind = 24;
        if (Build.VERSION.SDK_INT >= 30) {
            v_2 wrapper = new v_2(23, view);
            wrapper.s = view;
            this.target = wrapper;
        } else {
            this.target = new ObjectWrapper(23, view);
        }
    }

    /**
     * Builds a v_2 with no view and stores the controller in its t field, whatever the SDK level.
     */
    public ObjectWrapper(WindowInsetsController controller) {
        this.kind = 24;
        v_2 wrapper = new v_2(23, null);
        wrapper.t = controller;
        this.target = wrapper;
    }

    /**
     * Kind 27. The same three values go to W.f_2 on API 25 and later, and to G5.h_2 with an extra
     * argument 11 before that.
     */
    public ObjectWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 27;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new W.f_2(contentUri, description, linkUri);
        } else {
            this.target = new G5.h_2(contentUri, description, linkUri, 11);
        }
    }

    public ObjectWrapper(ClipData data, int flags) {
        this.kind = 21;
        this.target = K1.e_2.f(data, flags);
    }

    /**
     * A null info fails here with NullPointerException, so getFlags, getClip, getSource and
     * getWrapped never see null.
     */
    public ObjectWrapper(ContentInfo info) {
        this.kind = 22;
        Objects.requireNonNull(info);
        this.target = info;
    }

    public ObjectWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Lets a checked exception pass without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T does nothing at runtime and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Picks a view to focus in this order: the target itself (after requestFocus) if it is a text
     * editor or in edit mode, otherwise the root's current focus, otherwise the root content view.
     * A null target returns at once. The k_2 task is posted only when that view has window focus,
     * and it runs later on the view's message queue.
     */
    public void requestFocusAndShowKeyboard() {
        View view = (View) this.target;
        if (view == null) {
            return;
        }
        View focus;
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            view.requestFocus();
            focus = view;
        } else {
            focus = view.getRootView().findFocus();
        }
        if (focus == null) {
            focus = view.getRootView().findViewById(android.R.id.content);
        }
        if (focus != null && focus.hasWindowFocus()) {
            focus.post(new k_2(5, focus));
        }
    }

    /**
     * Uses the target's window token, so it acts on whatever window the view is attached to. A
     * null target does nothing.
     */
    public void hideKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Must follow a matching c0 on the same Lock, because unlocking a lock the caller does not
     * hold is an error for standard Lock implementations.
     */
    @Override
    public void W() {
        ((Lock) this.target).unlock();
    }

    @Override
    public void c0() {
        ((Lock) this.target).lock();
    }

    /**
     * target is a t2.c_2 whose get() supplies the transport on each call. The event goes out under
     * FIREBASE_APPQUALITY_SESSION with a json encoding, a G5.c_2 transformer holding this wrapper,
     * and A2.b_2(8) as the completion callback.
     */
    public void uploadSessionEvents(T2.H_2 event) {
        L0.f_2 secondaryTransport = (L0.f_2) ((t2.c_2) this.target).get();
        L0.b_2 encoding = new L0.b_2("json");
        G5.c_2 transformer = new G5.c_2(5, this);
        ((O0.s_2) secondaryTransport).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer).a(new L0.a_2(event, L0.c_2.DEFAULT), new A2.b_2(8));
    }

    /**
     * Fills an M2.A_2 builder from the Trace target: three scalar values first, then counters,
     * subtraces, attributes and sessions. The finished message comes from builder.j().
     */
    public M2.A_2 buildTraceMetric() {
        x_2 builder = M2.A_2.P();
        builder.q(((Trace) this.target).s);
        builder.o(((Trace) this.target).z.p);
        Trace trace = (Trace) this.target;
        builder.p(trace.z.b(trace.A));
        // Each counter adds one entry: the value read from q at this moment, keyed by its p
        // string.
        for (F2.d_2 counter : (Collection<F2.d_2>) ((Trace) this.target).t.values()) {
            String name = counter.p;
            builder.n(counter.q.get(), name);
        }
        ArrayList subtraces = ((Trace) this.target).w_3;
        if (!subtraces.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>) subtraces) {
                // Each subtrace is wrapped as kind 7 and built recursively, so nesting depth in
                // the message follows nesting depth of the traces.
                builder.m(new ObjectWrapper(7, subtrace).buildTraceMetric());
            }
        }
        Map<String, String> attributes = ((Trace) this.target).getAttributes();
        // l() is called before each direct write into builder.q, here and again before the
        // sessions are set. Keep that order when adding fields.
        builder.l();
        M2.A_2.A((M2.A_2) builder.q).putAll(attributes);
        Trace sessionOwner = (Trace) this.target;
        List sessions;
        // Copies under the lock on the v list so the snapshot is not taken while another holder of
        // that lock changes it. Null entries are dropped, so [s1, null, s2] becomes [s1, s2].
        synchronized (sessionOwner.v) {
            ArrayList nonNullSessions = new ArrayList<>();
            for (I2.a_2 session : (List<I2.a_2>) sessionOwner.v) {
                if (session != null) {
                    nonNullSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(nonNullSessions);
        }
        // I2.a_2.b may return null. In that case the sessions field is left unwritten.
        M2.w_2[] sessionMessages = I2.a_2.b(sessions);
        if (sessionMessages != null) {
            List sessionList = Arrays.asList(sessionMessages);
            builder.l();
            M2.A_2.C((M2.A_2) builder.q, (List) sessionList);
        }
        return (M2.A_2) builder.j();
    }

    /**
     * Its only effect is setting p on the s_2 target when classId equals a4.w_2.b. Callers receive
     * null in both cases.
     */
    @Override
    public j4.l_2 e0(q4.b_2 classId, W3.a_2 context) {
        if (classId.equals(a4.w_2.b)) {
            ((s_2) this.target).p = true;
            return null;
        }
        return null;
    }

    @Override
    public R.f_2 build() {
        // The built ContentInfo is wrapped in a new kind-22 ObjectWrapper, so this instance holds
        // a ContentInfo.Builder while the result holds a ContentInfo.
        return new R.f_2(new ObjectWrapper(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * The builder setters delegate to static K1.e_2 helpers, passing the Builder target.
     */
    @Override
    public void j0(int value) {
        K1.e_2.j((ContentInfo.Builder) this.target, value);
    }

    @Override
    public void setLinkUri(Uri uri) {
        K1.e_2.k((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setExtras(Bundle extras) {
        K1.e_2.l((ContentInfo.Builder) this.target, extras);
    }

    /**
     * Only kind 22 gets the ContentInfoCompat text. Every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
        case 22:
            return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
        default:
            return super.toString();
        }
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    /**
     * k and N differ only in the last G5.q_2 argument, 1 versus 0. Both defer the work through
     * post on the r_2 state's k field instead of running it immediately.
     */
    @Override
    public void k(i5.d_2 server) {
        r_2 seekBarState = (r_2) this.target;
        seekBarState.k.post(new G5.q_2(seekBarState, server, 1));
    }

    /**
     * Reads from the kind-26 meta-data bundle. An absent key yields null rather than 0.0, so
     * callers can tell unset from zero. A key stored with another type makes Bundle.getDouble
     * return 0.0.
     */
    @Override
    public Double E() {
        Bundle b = (Bundle) this.target;
        if (!b.containsKey("firebase_sessions_sampling_rate")) {
            return null;
        }
        return Double.valueOf(b.getDouble("firebase_sessions_sampling_rate"));
    }

    @Override
    public U4.a_2 m() {
        Bundle b = (Bundle) this.target;
        if (!b.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null;
        }
        // The stored int is passed to a.a_2.H together with U4.c_2.SECONDS. For a value of 1800,
        // that call is H(1800, SECONDS), and its result is wrapped in U4.a_2.
        long l1 = a.a_2.H(b.getInt("firebase_sessions_sessions_restart_timeout"), U4.c_2.SECONDS);
        return new U4.a_2(l1);
    }

    /**
     * An absent key yields null, so callers can tell unset from false.
     */
    @Override
    public Boolean v() {
        Bundle b = (Bundle) this.target;
        if (!b.containsKey("firebase_sessions_enabled")) {
            return null;
        }
        return Boolean.valueOf(b.getBoolean("firebase_sessions_enabled"));
    }

    @Override
    public void N(i5.d_2 server) {
        r_2 seekBarState = (r_2) this.target;
        seekBarState.k.post(new G5.q_2(seekBarState, server, 0));
    }

    /**
     * Searches the members that h1.a_2.M returns for classId.a. Only E4.c_2 members are asked,
     * through their y field. The first non-null descriptor wins, and null means none matched.
     */
    @Override
    public D4.e_2 U(q4.b_2 classId) {
        j_2.e(classId, "classId");
        ArrayList<R3.F_2> members = (ArrayList<R3.F_2>) h1.a_2.M((G_2) this.target, classId.a);
        Iterator<R3.F_2> it = members.iterator();
        while (it.hasNext()) {
            R3.F_2 member = it.next();
            if (member instanceof E4.c_2) {
                D4.e_2 classDescriptor = ((E4.c_2) member).y.U(classId);
                if (classDescriptor != null) {
                    return classDescriptor;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when the insets equal the stored C_3; Objects.equals handles a null C_3 on the
     * first call. D_3 is true when d() is positive, and the layout skips drawing only if that is
     * false and it has no background. For example, d() of 24 sets D_3 true and keeps drawing on.
     * The insets are returned unchanged.
     */
    @Override
    public x0_2 onApplyWindowInsets(View v, x0_2 insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        if (!Objects.equals(layout.C_3, insets)) {
            layout.C_3 = insets;
            boolean hasTopInset = insets.d() > 0;
            layout.D_3 = hasTopInset;
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            u0_2 windowInsets = insets.a;
            if (!windowInsets.m()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    WeakHashMap viewMap = S_2.a;
                    if (child.getFitsSystemWindows()) {
                        D.f_2 lp = (D.f_2) child.getLayoutParams();
                        if (lp.a != null && windowInsets.m()) {
                            break;
                        }
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    /**
     * Locks the same HashSet callers synchronize on. The result is a read-only view backed by that
     * set rather than a copy, so later additions appear in it.
     */
    public Set getUnmodifiableSet() {
        Set unmodifiableSet;
        HashSet hashSet = (HashSet) this.target;
        synchronized (hashSet) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    /**
     * Ignores its argument and always returns l_2.a.
     */
    @Override
    public Object b0(u3.d_2 it) {
        return l_2.a;
    }

    /**
     * Both branches map progress 0, 1 and 2 to three string resources and anything else to "".
     * Kind 10 writes the text to the G5.g_2 label I, and other kinds write to the i label J. For
     * example, progress 1 selects resource 2131820854.
     */
    @Override
    public void onProgressChanged(ScrubBar seekBar, int progress) {
        switch (this.kind) {
        case 10: {
            j_2.e(seekBar, "seekBar");
            G5.g_2 seekBarState = (G5.g_2) this.target;
            z_2 label = seekBarState.I;
            Context context = seekBarState.p;
            String text;
            if (progress != 0) {
                if (progress != 1) {
                    if (progress != 2) {
                        text = "";
                    } else {
                        text = context.getString(2131820856);
                    }
                } else {
                    text = context.getString(2131820854);
                }
            } else {
                text = context.getString(2131820855);
            }
            label.f(text);
            return;
        }
        default: {
            j_2.e(seekBar, "seekBar");
            i seekBarState = (i) this.target;
            z_2 label = seekBarState.J;
            Context context = seekBarState.p;
            String text;
            if (progress != 0) {
                if (progress != 1) {
                    if (progress != 2) {
                        text = "";
                    } else {
                        text = context.getString(2131820856);
                    }
                } else {
                    text = context.getString(2131820854);
                }
            } else {
                text = context.getString(2131820855);
            }
            label.f(text);
            return;
        }
        }
    }

    /**
     * Only user-driven changes update the time text. Kind 10 formats with E2.b_2.f into A, and
     * other kinds use a2.b_2.d0 into C.
     */
    @Override
    public void onProgressChangedFromUser(ScrubBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
        case 10:
            j_2.e(seekBar, "seekBar");
            if (fromUser) {
                G5.g_2 seekBarState = (G5.g_2) this.target;
                String timeString = E2.b_2.f(progress);
                seekBarState.A.f(timeString);
            }
            return;
        default:
            j_2.e(seekBar, "seekBar");
            if (fromUser) {
                i seekBarState2 = (i) this.target;
                String timeString2 = a2.b_2.d0(progress);
                seekBarState2.C.f(timeString2);
            }
            return;
        }
    }

    /**
     * For non-10 kinds, removing the pending u callback from q keeps it from firing during the
     * drag. onStopTrackingTouch reposts it.
     */
    @Override
    public void onStartTrackingTouch(ScrubBar seekBar) {
        switch (this.kind) {
        case 10:
            j_2.e(seekBar, "seekBar");
            ((G5.g_2) this.target).u = true;
            return;
        default:
            j_2.e(seekBar, "seekBar");
            i seekBarState = (i) this.target;
            seekBarState.q.removeCallbacks(seekBarState.u);
            seekBarState.t = true;
            return;
        }
    }

    /**
     * Sends the final progress, then clears the label set during the drag. Kind 10 also clears u
     * and sets t. Other kinds repost u one second later, which pairs with the removal in
     * onStartTrackingTouch.
     */
    @Override
    public void onStopTrackingTouch(ScrubBar seekBar) {
        switch (this.kind) {
        case 10:
            j_2.e(seekBar, "seekBar");
            G5.g_2 seekBarState2 = (G5.g_2) this.target;
            seekBarState2.u = false;
            seekBarState2.t = true;
            seekBarState2.q.c(seekBar.getProgress());
            seekBarState2.I.f("");
            return;
        default:
            j_2.e(seekBar, "seekBar");
            i seekBarState = (i) this.target;
            seekBarState.s.c(seekBar.getProgress());
            seekBarState.q.postDelayed(seekBarState.u, 1000L);
            seekBarState.J.f("");
            return;
        }
    }

    @Override
    public void I(int position, int count) {
        ((T_2) this.target).a.d(position, count, null);
    }

    @Override
    public void J(int position, int count) {
        ((T_2) this.target).a.f(position, count);
    }

    @Override
    public void K(int position, int count) {
        ((T_2) this.target).a.e(position, count);
    }

    @Override
    public void L(int position, int count) {
        ((T_2) this.target).a.c(position, count);
    }

    /**
     * Most visit methods return null. Only z, h0 and i produce a value, by delegating to f.
     */
    @Override
    public Object c(u_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object H(U_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object R(A_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object z(U3.J_2 descriptor, Object data) {
        return f(descriptor, data);
    }

    @Override
    public Object T(V_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object S(R3.K_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object i0(U3.S_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object h0(R3.j_2 descriptor, Object data) {
        return f(descriptor, data);
    }

    @Override
    public Object i(I_2 descriptor, Object data) {
        return f(descriptor, data);
    }

    @Override
    public Object d0(R3.F_2 descriptor, Object data) {
        return null;
    }

    /**
     * Keeps only supertypes whose classifier's b() is an R3.e_2, in supertype order. Each such
     * class is replaced by outer.f's mapping when that mapping is non-null, and kept as is
     * otherwise. Other classifiers are skipped.
     */
    @Override
    public Iterable D(Object current) {
        R3.e_2 classDescriptor = (R3.e_2) current;
        Q3.o_2 outer = (Q3.o_2) this.target;
        j_2.e(outer, "this$0");
        Collection supertypes = classDescriptor.O().o();
        j_2.d(supertypes, "getSupertypes(...)");
        ArrayList result = new ArrayList<>();
        for (w_2 type : (Iterable<w_2>) supertypes) {
            h_2 classifier = type.I().n();
            R3.e_2 mapped = null;
            h_2 original;
            if (classifier != null) {
                original = classifier.b();
            } else {
                original = null;
            }
            R3.e_2 superClass;
            if (original instanceof R3.e_2) {
                superClass = (R3.e_2) original;
            } else {
                superClass = null;
            }
            if (superClass != null) {
                mapped = outer.f(superClass);
                if (mapped == null) {
                    mapped = superClass;
                }
            }
            if (mapped != null) {
                result.add(mapped);
            }
        }
        return result;
    }

    @Override public Object B(R3.e_2 descriptor, Object data) { return null; }
    /**
     * The t_2-returning methods ignore their arguments and return this, so chained calls keep
     * using the same instance.
     */
    @Override public t_2 Y() { return this; }
    @Override public t_2 Z() { return this; }
    /**
     * Pairs the kind-15 container with the descriptor in a new H_2.
     */
    @Override public Object f(R3.u_2 descriptor, Object data) { return new H_2((F_2) this.target, descriptor); }
    @Override public R3.u_2 a_4() { return (J4.c_2) this.target; }
    @Override public t_2 q(R3.o_2 visibility) { return this; }
    @Override public t_2 a0() { return this; }
    @Override public t_2 f0() { return this; }
    @Override public t_2 g0() { return this; }
    /**
     * The receiver count is K() plus l0() being non-null, so it is 0, 1 or 2, one constructor per
     * case in each family. c0() picks the J_2, L_2, L3.N_2 family. For example, K() set, l0() null
     * and c0() false gives 1 and a d0_2.
     */
    @Override public Object Q(N_2 descriptor, Object data) {
        l_2 unit = (l_2) data;
        j_2.e(descriptor, "descriptor");
        int numReceivers = (descriptor.K() != null ? 1 : 0) + (descriptor.l0() != null ? 1 : 0);
        if (!descriptor.c0()) {
            if (numReceivers == 0) return new a0_2((F_2) this.target, descriptor);
            if (numReceivers == 1) return new d0_2((F_2) this.target, descriptor);
            if (numReceivers == 2) return new g0_2((F_2) this.target, descriptor);
        } else {
            if (numReceivers == 0) return new J_2((F_2) this.target, descriptor);
            if (numReceivers == 1) return new L_2((F_2) this.target, descriptor);
            if (numReceivers == 2) return new L3.N_2((F_2) this.target, descriptor);
        }
        throw new C3.a_2("Unsupported property: " + descriptor, 1);
    }
    @Override public t_2 j() { return this; }
    @Override public t_2 s(S3.h_2 additionalAnnotations) { return this; }
    @Override public t_2 G(q4.f_2 name) { return this; }
    @Override public t_2 y(w_2 type) { return this; }
    @Override public t_2 d(int kind) { return this; }
    @Override public t_2 P(u_2 parameterList) { return this; }
    @Override public t_2 u() { return this; }
    @Override public t_2 w(R3.k_2 owner) { return this; }
    @Override public t_2 V(y_2 parameterList) { return this; }
    @Override public t_2 C(List list) { return this; }
    @Override public void b() {}
    @Override public void g() {}
    /**
     * Returning false leaves the menu unchanged.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        j_2.e(menu, "menu");
        return false;
    }
    /**
     * Only one item id is handled: F() is called on the kind-3 B5.b_2 target and true marks the
     * event consumed. Other items return false so other handlers can take them.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        j_2.e(item, "item");
        if (item.getItemId() != 16908332) return false;
        ((B5.b_2) this.target).F();
        return true;
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        j_2.e(menu, "menu");
        return false;
    }
}
