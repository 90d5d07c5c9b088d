/*
 * Serves as one multipurpose callback object whose methods each treat target as a different type.
 * Its roles are a declaration renderer that writes class, function, accessor, constructor, type
 * alias and package text into a StringBuilder, a SharedPreferences wrapper keyed by PreferenceKey,
 * session and event logging, inset and swipe-dismiss listeners, a profile-install result reporter,
 * a byte-string stack, a JSON writer and a class resolver. Only the constructor, X and toString
 * read kind. Most other methods cast target straight to the type they need, so each must be called
 * on a delegate built with a matching target. The session methods share values B, F and G on the
 * holder's R0() store.
 */
package app.bridge2

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.VideoView
import androidx.profileinstaller.ProfileInstallReceiver
import app.cast.CompletionListener
import app.cast.ErrorListener
import app.cast.InfoListener
import app.cast.PreparedListener
import app.util.PreferenceKey
import app.util.PreferenceStoreHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Objects
import java.util.Stack
import kotlin.NoWhenBranchMatchedException
import app.bridge2.D0_2
import app.bridge2.E1_2
import app.bridge2.F0
import app.bridge2.P_2
import app.bridge2.e0_2
import app.bridge2.i0_2
import app.bridge2.l1_2
import app.bridge2.o0_2

/**
 * Shared delegate whose behaviour is selected by [kind]; [target] holds the wrapped object.
 */
class TaggedDelegate : E1_2, n2.a_2, q1.a_2<Any?, Any?>, R3.m_2<Unit, StringBuilder>, R.q_2, S.u_2, x1.a_2, y0.d_2 {

    /**
     * Read only by the single-argument constructor, X and toString. In the constructor, 6 creates
     * a Stack and 16 creates a StringBuilder. In X, 10 picks AppBarLayout. In toString, 16 returns
     * the builder's text.
     */
    @JvmField
    val kind: Int

    /**
     * The object every role casts and works on. It is declared var, but nothing here reassigns it
     * after construction.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * For kinds other than 6 and 16, target stays null, so any method that casts it to a non-null
     * type throws.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> this.target = Stack<r4.e_2>()
            16 -> this.target = StringBuilder()
            else -> {}
        }
    }

    /**
     * Renders a class-like declaration. When renderer.t() is false it first emits the prefix
     * pieces and a keyword. The name or companion text always follows. Except for enum entries, it
     * then adds type parameters, an optional primary constructor, supertypes and a trailing j0
     * section.
     */
    override fun B(descriptor: R3.e_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        // Enum entries skip the visibility, type parameters, constructor and supertypes below.
        val isEnumEntry = descriptor.t() == R3.f_2.ENUM_ENTRY
        if (!renderer.t()) {
            renderer.A(builder, descriptor, null)

            val contextReceivers = descriptor.z0()
            renderer.D(builder, contextReceivers)
            if (!isEnumEntry) {
                renderer.i0(descriptor.e(), builder)
            }
            // Modality is left out in two cases: an interface whose modality is ABSTRACT, and a
            // FINAL declaration whose kind satisfies t().a().
            if ((descriptor.t() != R3.f_2.INTERFACE || descriptor.o() != R3.y_2.ABSTRACT) && (!descriptor.t().a() || descriptor.o() != R3.y_2.FINAL)) {
                renderer.M(descriptor.o(), builder, s4.g_2.x(descriptor))
            }
            renderer.L(descriptor, builder)

            // Each keyword is written only when the renderer's modifier set contains the matching
            // flag and the descriptor has the property. For example, "data" appears only if DATA
            // is in s() and J0() is true.
            renderer.O(builder, renderer.s().contains(s4.h_2.INNER) && descriptor.D(), "inner")
            renderer.O(builder, renderer.s().contains(s4.h_2.DATA) && descriptor.J0(), "data")
            renderer.O(builder, renderer.s().contains(s4.h_2.INLINE) && descriptor.p(), "inline")
            renderer.O(builder, renderer.s().contains(s4.h_2.VALUE) && descriptor.k(), "value")
            renderer.O(builder, renderer.s().contains(s4.h_2.FUN) && descriptor.q0(), "fun")

            // Type aliases and companions are checked before the kind ordinal. An ordinal above 5
            // throws NoWhenBranchMatchedException.
            val keyword = if (descriptor is R3.U_2) {
                "typealias"
            } else if (descriptor.T()) {
                "companion object"
            } else {
                when (descriptor.t().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            builder.append(renderer.J(keyword))
        }

        // In the non-companion path the name comes from Q. In the companion path the text is
        // assembled by hand under the control of two options and renderer.w().
        val isCompanion = t4.e_2.l(descriptor)
        val options = renderer.a
        if (!isCompanion) {
            if (!renderer.t()) {
                s4.g_2.Y(builder)
            }
            renderer.Q(descriptor, builder, true)
        } else {
            // Under this option, "companion object" is appended only in t() mode. A separator
            // follows, and then "of " plus the container name when r_3() is non-null.
            if (options.G.a(s4.k_2.X[31], options) as Boolean) {
                if (renderer.t()) {
                    builder.append("companion object")
                }
                s4.g_2.Y(builder)
                val container = descriptor.r_3()
                if (container != null) {
                    builder.append("of ")
                    builder.append(renderer.P(container.getName(), false))
                }
            }
            // The name is skipped when it equals q4.h_2.b, unless renderer.w() is true.
            if (renderer.w() || descriptor.getName() != q4.h_2.b) {
                if (!renderer.t()) {
                    s4.g_2.Y(builder)
                }
                builder.append(renderer.P(descriptor.getName(), true))
            }
        }

        if (!isEnumEntry) {
            val typeParameters = descriptor.w()

            renderer.e0(typeParameters, builder, false)
            renderer.B(descriptor, builder)
            // The primary constructor is printed inline after a space as the A output, visibility,
            // the "constructor" keyword and its value parameters. This happens only for kinds
            // where t().a() is false and the option allows it.
            if (!descriptor.t().a() && options.i.a(s4.k_2.X[7], options) as Boolean) {
                val primaryConstructor = descriptor.f0()
                if (primaryConstructor != null) {
                    builder.append(" ")
                    renderer.A(builder, primaryConstructor, null)
                    val constructorImpl = primaryConstructor as U3.t_2
                    renderer.i0(constructorImpl.e(), builder)
                    builder.append(renderer.J("constructor"))
                    val valueParameters = constructorImpl.C0()

                    renderer.h0(valueParameters, primaryConstructor.w0(), builder)
                }
            }

            // Supertypes are left out when an option disables them, when O3.i.E holds for v(),
            // when there are none, or when the only supertype satisfies O3.i.x. Otherwise ": A, B"
            // is appended, with each entry formatted by s4.f_2.
            if (!(options.x.a(s4.k_2.X[22], options) as Boolean) && !O3.i.E(descriptor.v())) {
                val supertypes = descriptor.O().o()
                if (!supertypes.isEmpty() && (supertypes.size != 1 || !O3.i.x(supertypes.iterator().next()))) {
                    s4.g_2.Y(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ", transform = s4.f_2(renderer, 1))
                }
            }

            renderer.j0(builder, typeParameters)
        }
    }

    /**
     * Renders a function. The prefix, the "fun" keyword, type parameters and W output are emitted
     * only when renderer.t() is false. The name, value parameters, X output, return type and j0
     * section always follow.
     */
    fun renderFunction(descriptor: R3.u_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        val options = renderer.a
        if (!renderer.t()) {
            // When this option is set, the annotation and modifier block is skipped, but "fun" is
            // still written.
            if (!(options.g.a(s4.k_2.X[5], options) as Boolean)) {
                renderer.A(builder, descriptor, null)

                val contextReceiverParameters = descriptor.B0()
                renderer.D(builder, contextReceiverParameters)

                renderer.i0(descriptor.e(), builder)
                renderer.N(descriptor, builder)
                if (options.S.a(s4.k_2.X[43], options) as Boolean) {
                    renderer.L(descriptor, builder)
                }
                renderer.T(descriptor, builder)
                if (options.S.a(s4.k_2.X[43], options) as Boolean) {
                    // Modifiers already present on every overridden declaration are only shown when forced
                    val operator = descriptor.W() &&
                        (descriptor.u().none { it.W() } || options.O.a(s4.k_2.X[39], options) as Boolean)
                    val infix = descriptor.E0() &&
                        (descriptor.u().none { it.E0() } || options.O.a(s4.k_2.X[39], options) as Boolean)
                    renderer.O(builder, descriptor.U(), "tailrec")
                    renderer.O(builder, descriptor.n(), "suspend")
                    renderer.O(builder, descriptor.p(), "inline")
                    renderer.O(builder, infix, "infix")
                    renderer.O(builder, operator, "operator")
                } else {
                    renderer.O(builder, descriptor.n(), "suspend")
                }
                renderer.K(descriptor, builder)
                // The hidden-declaration markers appear only when renderer.w() is true.
                if (renderer.w()) {
                    if (descriptor.P()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (descriptor.j0()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }

            builder.append(renderer.J("fun"))
            builder.append(" ")

            renderer.e0(descriptor.y(), builder, true)

            renderer.W(descriptor, builder)
        }

        renderer.Q(descriptor, builder, true)

        renderer.h0(descriptor.C0(), descriptor.w0(), builder)

        renderer.X(descriptor, builder)

        // Nothing is written when option l holds. When option k holds, the return type is always
        // appended. Otherwise it is appended only if it is non-null and O3.i.D(returnType,
        // O3.o_2.d) is false.
        val returnType = descriptor.s()
        if (!(options.l.a(s4.k_2.X[10], options) as Boolean)) {
            if (!(options.k.a(s4.k_2.X[9], options) as Boolean) && returnType != null) {
                if (!O3.i.D(returnType, O3.o_2.d)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.Z(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.Z(returnType))
            }
        }

        renderer.j0(builder, descriptor.y())
    }

    /**
     * Renders a getter or setter according to an option's ordinal. Ordinal 0 writes the L output,
     * then label plus " for " and the corresponding property, giving for example "getter for "
     * followed by the property. Ordinal 1 renders the accessor as a full function. Ordinal 2
     * writes nothing.
     */
    fun renderAccessor(descriptor: R3.M, builder: StringBuilder, label: String) {
        val renderer = target as s4.g_2
        val options = renderer.a
        when ((options.H.a(s4.k_2.X[32], options) as s4.p_2).ordinal) {
            0 -> {
                renderer.L(descriptor, builder)
                builder.append(label.plus(" for "))

                val correspondingProperty = (descriptor as U3.F_2).W0()
                s4.g_2.p(renderer, correspondingProperty, builder)
            }
            1 -> {
                renderFunction(descriptor, builder)
            }
            2 -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Writes "typealias", the name, type parameters and the B output, then " = " and the Y0() type
     * from the descriptor's F4.x_2 view.
     */
    override fun H(descriptor: R3.U_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        renderer.A(builder, descriptor, null)

        val typeAlias = descriptor as U3.f_2
        renderer.i0(typeAlias.u, builder)
        renderer.L(descriptor, builder)

        builder.append(renderer.J("typealias"))
        builder.append(" ")
        renderer.Q(descriptor, builder, true)

        renderer.e0(typeAlias.w(), builder, false)

        renderer.B(descriptor, builder)

        builder.append(" = ").append(renderer.Z((descriptor as F4.x_2).Y0()))
    }

    /**
     * Each put method first checks that the key's declared type matches, throwing
     * IllegalArgumentException with the key name otherwise. It then writes with apply(), which
     * updates the in-memory map at once and writes to disk in the background.
     */
    fun putInt(key: PreferenceKey, value: Int) {
        require(key.isInt) { key.name + " is not key for int" }
        val edit = (target as SharedPreferences).edit()
        edit.putInt(key.name, value)
        edit.apply()
    }

    fun putLong(key: PreferenceKey, value: Long) {
        require(key.isLong) { key.name + " is not key for long" }
        val edit = (target as SharedPreferences).edit()
        edit.putLong(key.name, value)
        edit.apply()
    }

    fun putString(key: PreferenceKey, value: String) {
        require(key.isString) { key.name + " is not key for String" }
        val edit = (target as SharedPreferences).edit()
        edit.putString(key.name, value)
        edit.apply()
    }

    /**
     * Reads use the key's own value as the default, so a key that was never written returns that
     * default. The cast fails if that value is not a String.
     */
    fun getString2(key: PreferenceKey): String {
        require(key.isString) { key.name + " is not key for String" }
        val name = key.name
        val str = key.value as String
        return (target as SharedPreferences).getString(name, str)!!
    }

    fun putBoolean(key: PreferenceKey, value: Boolean) {
        require(key.isBoolean) { key.name + " is not key for boolean" }
        val edit = (target as SharedPreferences).edit()
        edit.putBoolean(key.name, value)
        edit.apply()
    }

    fun getBoolean2(key: PreferenceKey): Boolean {
        require(key.isBoolean) { key.name + " is not key for boolean" }
        val name = key.name
        val z = key.value as Boolean
        return (target as SharedPreferences).getBoolean(name, z)
    }

    /**
     * Follows the same pattern: a type check, then the key's value as the fallback.
     */
    fun getInt2(key: PreferenceKey): Int {
        require(key.isInt) { key.name + " is not key for int" }
        val name = key.name
        val i = key.value as Int
        return (target as SharedPreferences).getInt(name, i)
    }

    fun getLong2(key: PreferenceKey): Long {
        require(key.isLong) { key.name + " is not key for long" }
        val name = key.name
        val l = key.value as Long
        return (target as SharedPreferences).getLong(name, l)
    }

    /**
     * Has no type check, so any key can be cleared, after which reads return the key's default
     * again.
     */
    fun remove(key: PreferenceKey) {
        val edit = (target as SharedPreferences).edit()
        edit.remove(key.name)
        edit.apply()
    }

    /**
     * Acts only when Z0 with the current time returns true. It then sets flag B and, if the
     * process is at the foreground importance level, starts a session at once.
     */
    fun checkForegroundSession() {
        val ref = target as l1_2
        ref.T0()
        val stateStore = ref.R0()
        if (stateStore.Z0(System.currentTimeMillis())) {
            ref.R0().B.a(true)
            // getMyMemoryState fills the passed object in place, and only its importance is read.
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // 100 is the foreground importance level
            if (runningAppProcessInfo.importance == 100) {
                ref.m().C.c("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Maps level through i0_2.a and picks one of the logger channels. For mapped levels 2 and 3,
     * isMobile takes precedence over isFirst: level 2 with isMobile false and isFirst true picks
     * u. Any unmatched mapped value falls to A.
     */
    fun logByLevel(level: Int, message: String, data: List<Any?>, isMobile: Boolean, isFirst: Boolean) {
        val mappedLevel = i0_2.a[w.e_2.b(level)]
        val logging: B4.a_2 = target as e0_2
        val channel: P_2 = when (mappedLevel) {
            1 -> logging.m().B
            2 -> if (isMobile) logging.m().v else if (!isFirst) logging.m().w else logging.m().u
            3 -> if (isMobile) logging.m().y else if (!isFirst) logging.m().z else logging.m().x
            4 -> logging.m().C
            else -> logging.m().A
        }
        // Arguments are passed by count: one, two or three items go through b, a or d. An empty
        // list, or one with more than three items, logs only the message.
        when (data.size) {
            1 -> channel.b(data[0], message)
            2 -> channel.a(data[0], data[1], message)
            3 -> channel.d(message, data[0], data[1], data[2])
            else -> channel.c(message)
        }
    }

    /**
     * Order matters. Flag B is set when Z0 holds, F then records the timestamp, and a session
     * starts whenever B is still set. That includes a B left set by an earlier call whose
     * startSession returned early.
     */
    fun resumeSession(isOnlineMode: Boolean, timestamp: Long) {
        val holder = target as l1_2
        holder.T0()
        holder.a1()
        if (holder.R0().Z0(timestamp)) {
            holder.R0().B.a(true)
            (holder.p as o0_2).l().c1()
        }
        holder.R0().F.b(timestamp)
        if (holder.R0().B.b()) {
            startSession(timestamp)
        }
    }

    /**
     * Returns without recording anything when tracker.g() is false. Otherwise it takes whole
     * seconds as the session id (5_250 ms gives 5), stores it as "_sid" and in G, and clears B. It
     * then logs an "_s" event carrying the id. A non-empty L value adds an "_ssr" event with
     * "_ffr".
     */
    fun startSession(timestamp: Long) {
        val ref = target as l1_2
        ref.T0()
        val tracker = ref.p as o0_2
        if (!tracker.g()) {
            return
        }
        ref.R0().F.b(timestamp)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        ref.m().C.b(elapsedRealtime, "Session started, time")
        val div = timestamp / 1000L
        ref.U0().b1(timestamp, div, "auto", "_sid")
        ref.R0().G.b(div)
        ref.R0().B.a(false)
        val bundle = Bundle()
        bundle.putLong("_sid", div)
        ref.U0().a1(timestamp, bundle, "auto", "_s")
        val referrer = ref.R0().L.a()
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            ref.U0().a1(timestamp, bundle2, "auto", "_ssr")
        }
    }

    override fun Q(descriptor: R3.N_2, builder: StringBuilder) {
        s4.g_2.p(target as s4.g_2, descriptor, builder)
    }

    override fun R(descriptor: R3.A_2, builder: StringBuilder) {
        (target as s4.g_2).Q(descriptor, builder, true)
    }

    /**
     * Appends "package" with s, then " in context of " and r only when renderer.a.i() holds.
     */
    override fun S(descriptor: R3.K_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        val packageView = descriptor as U3.w_2
        renderer.U(packageView.s, "package", builder)
        if (renderer.a.i()) {
            val stringBuilder = builder.append(" in context of ")
            renderer.Q(packageView.r, stringBuilder, false)
        }
    }

    override fun T(descriptor: R3.V_2, builder: StringBuilder) {
        (target as s4.g_2).c0(descriptor, builder, true)
    }

    /**
     * Keeps the insets on the layout only when fitsSystemWindows is set, and null otherwise. It
     * requests layout only when the stored value changes, so identical repeated dispatches cause
     * no relayout. The kind 10 path also keeps drawing enabled only with a non-null K and a
     * positive top inset, and returns insets unchanged. The other path returns insets.a.c().
     */
    override fun X(view: View, insets: R.x0_2): R.x0_2 {
        var appliedInsets: R.x0_2? = null
        if (kind == 10) {
            val appBarLayout = target as AppBarLayout
            if (appBarLayout.fitsSystemWindows) {
                appliedInsets = insets
            }
            if (!Objects.equals(appBarLayout.v, appliedInsets)) {
                appBarLayout.v = appliedInsets
                appBarLayout.setWillNotDraw(!(appBarLayout.K != null && appBarLayout.topInset > 0))
                appBarLayout.requestLayout()
            }
            return insets
        }
        val toolbarLayout = target as CollapsingToolbarLayout
        if (toolbarLayout.fitsSystemWindows) {
            appliedInsets = insets
        }
        if (!Objects.equals(toolbarLayout.P, appliedInsets)) {
            toolbarLayout.P = appliedInsets
            toolbarLayout.requestLayout()
        }
        return insets.a.c()
    }

    /**
     * Accepts only a null or empty origin, since TextUtils.isEmpty treats both as empty. Any other
     * origin throws IllegalStateException. The bundle is logged as an "_err" event from "auto" at
     * the current time.
     */
    override fun a(origin: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val holder = target as F0
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        holder.g1("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Leaf pieces, where l() is true, are pushed and merged on the stack. r4.z_2 nodes are split
     * into r then s recursively, so leaves arrive left to right. Any other type throws.
     */
    fun pushByteString(byteString: r4.e_2) {
        if (byteString.l()) {
            val length = byteString.size()
            val minLengthByDepth = r4.z_2.w
            // binarySearch returns -(insertionPoint)-1 when the length is absent, so depth becomes
            // the index of the largest table entry not above the length. For example, a return of
            // -5 gives depth 3. The table must be sorted for this to hold.
            var depth = Arrays.binarySearch(minLengthByDepth, length)
            if (depth < 0) {
                depth = -(depth + 1) - 1
            }
            val maxLength = minLengthByDepth[depth + 1]

            val stack = target as Stack<r4.e_2>
            // When the top piece is below the next table entry, the pieces under it are first
            // joined onto it while they are smaller than the depth's own entry. The new leaf is
            // then attached on the right, which preserves byte order.
            if (!stack.isEmpty() && stack.peek().size() < maxLength) {
                val minLength = minLengthByDepth[depth]
                var newTree: r4.e_2 = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    newTree = r4.z_2(left, newTree)
                }

                var nextPiece = r4.z_2(newTree, byteString)

                // The combined piece keeps absorbing stack pieces on its left. It stops as soon as
                // the top piece reaches the table entry one above the piece's own depth.
                while (!stack.isEmpty()) {
                    var depthBin = Arrays.binarySearch(minLengthByDepth, nextPiece.q)
                    if (depthBin < 0) {
                        depthBin = -(depthBin + 1) - 1
                    }
                    depthBin++
                    val limit = minLengthByDepth[depthBin]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    nextPiece = r4.z_2(left, nextPiece)
                }
                stack.push(nextPiece)
                return
            }
            stack.push(byteString)
        } else {
            if (byteString !is r4.z_2) {
                val className = byteString.javaClass.toString()
                val message = com.google.android.gms.internal.measurement.y1_2.f(
                    StringBuilder(className.length + 49),
                    "Has a new type of ByteString been created? Found ",
                    className
                )
                throw IllegalArgumentException(message)
            }
            val tree = byteString
            pushByteString(tree.r)
            pushByteString(tree.s)
        }
    }

    override fun c(descriptor: U3.u_2, builder: StringBuilder) {
        builder.append(descriptor.getName())
    }

    /**
     * Returns false with no changes when behavior.s(view) is false. Otherwise it passes the view's
     * width or its negation to R.S_2.k, sets alpha to 0 and notifies b if set. With width 300 and
     * direction 0 the value is +300 in a left-to-right layout and -300 when layoutDirection is 1.
     */
    override fun d(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val canDismiss = behavior.s(view)
        var isRtl = false
        if (canDismiss) {
            if (view.layoutDirection == 1) {
                isRtl = true
            }
            val swipeDirection = behavior.e
            R.S_2.k(view, if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width)
            view.alpha = 0.0f
            val listener = behavior.b
            listener?.a(view)
            return true
        }
        return false
    }

    override fun d0(descriptor: R3.F_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        val fragment = descriptor as U3.B_2
        renderer.U(fragment.t, "package-fragment", builder)
        if (renderer.a.i()) {
            val stringBuilder = builder.append(" in ")
            renderer.Q(fragment.r_3(), stringBuilder, false)
        }
    }

    /**
     * Logs the name of a profile-install result, then sets that code on the receiver. Code 9, and
     * values outside 1 to 11, log an empty string. For codes 6 to 8, error must be a Throwable or
     * null, because it is cast for the error log.
     */
    override fun e(resultCode: Int, error: Serializable?) {
        val s = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 carry the failure cause
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", s)
        } else {
            Log.e("ProfileInstaller", s, error as Throwable?)
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun f(descriptor: R3.u_2, builder: StringBuilder) {
        renderFunction(descriptor, builder)
    }

    override fun g() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Encodes message through a p2.e_2 built from the four settings held in the p2.d_2 target. An
     * IOException is swallowed, and whatever text was written before it is returned, which may be
     * empty.
     */
    fun toJson(message: Any?): String {
        val sw = StringWriter()
        try {
            val config = target as p2.d_2
            val jsonEncoder = p2.e_2(sw, config.a, config.b, config.c, config.d)
            jsonEncoder.h(message)
            jsonEncoder.j()
            jsonEncoder.b.flush()
        } catch (ignore: IOException) {
        }
        return sw.toString()
    }

    /**
     * Renders a constructor. Visibility is written unless the owner's modality is SEALED and that
     * option is off. The "constructor" keyword appears when an option forces it, when e0() is
     * false, or when visibility text was written.
     */
    override fun h0(constructor: R3.j_2, builder: StringBuilder) {
        val renderer = target as s4.g_2
        renderer.A(builder, constructor, null)
        val options = renderer.a

        val visibilityRendered = if ((options.o.a(s4.k_2.X[13], options) as Boolean) || constructor.h0().o() != R3.y_2.SEALED) {
            renderer.i0((constructor as U3.t_2).e(), builder)
        } else {
            false
        }

        renderer.K(constructor, builder)
        val renderKeyword = (options.P.a(s4.k_2.X[40], options) as Boolean) || !constructor.e0() || visibilityRendered
        if (renderKeyword) {
            builder.append(renderer.J("constructor"))
        }

        val containingDeclaration = constructor.r()
        if (options.A.a(s4.k_2.X[25], options) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.Q(containingDeclaration, builder, true)
            renderer.e0((constructor as U3.t_2).y(), builder, false)
        }
        val constructorImpl = constructor as U3.t_2
        renderer.h0(constructorImpl.C0(), constructor.w0(), builder)

        // Applies to a constructor with e0() false inside a class that has a primary constructor.
        // The primary's parameters with X0() false and a null y are listed as " : this(a, b)",
        // each formatted by s4.d_2.C. If none qualify, nothing is added.
        if ((options.q.a(s4.k_2.X[15], options) as Boolean) && !constructor.e0() && containingDeclaration is R3.e_2) {
            val primaryConstructor = containingDeclaration.f0()
            if (primaryConstructor != null) {
                val valueParameters = (primaryConstructor as U3.t_2).C0()
                val requiredParameters = ArrayList<U3.S_2>()
                for (item in valueParameters) {
                    val parameter = item as U3.S_2
                    if (!parameter.X0() && parameter.y == null) {
                        requiredParameters.add(parameter)
                    }
                }
                if (!requiredParameters.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.J("this"))

                    builder.append(requiredParameters.joinToString(", ", "(", ")", transform = s4.d_2.C))
                }
            }
        }

        // Uses the same option as the owner name and type parameters above, so both parts appear
        // or are omitted together.
        if (options.A.a(s4.k_2.X[25], options) as Boolean) {
            renderer.j0(builder, constructorImpl.y())
        }
    }

    override fun i(getter: U3.I_2, builder: StringBuilder) {
        renderAccessor(getter, builder, "getter")
    }

    override fun i0(parameter: U3.S_2, builder: StringBuilder) {
        (target as s4.g_2).g0(parameter, true, builder, true)
    }

    /**
     * Copies target's elements into a new list before handing it to a2.a_2.w, so later additions
     * to target do not show in that list.
     */
    override fun then(task: q1.g_2<Any?>): Any? {
        val result = ArrayList<Any?>()
        result.addAll(target as Collection<Any?>)
        return a2.a_2.w(result)
    }

    /**
     * Only kind 16 exposes the builder's text. Other kinds use Object's default string.
     */
    override fun toString(): String {
        if (kind != 16) {
            return super.toString()
        }
        return (target as StringBuilder).toString()
    }

    /**
     * Resolves a Java class recursively. A nested class first resolves its outer class, then looks
     * up its own name in that member scope, returning null when nothing or a non-class classifier
     * is found. A top-level class needs a class id and searches only the first package fragment
     * returned for its package.
     */
    fun resolveClassDescriptor(javaClass: X3.o_2): R3.e_2? {
        val classId = javaClass.c()
        val declaringClass = javaClass.a.declaringClass
        var result: R3.e_2? = null
        val outerClass = if (declaringClass != null) X3.o_2(declaringClass) else null
        if (outerClass != null) {
            val outerDescriptor = resolveClassDescriptor(outerClass)
            val memberScope = outerDescriptor?.a0()
            val classifier = memberScope?.g(javaClass.e(), Z3.b_2.FROM_JAVA_LOADER)
            return if (classifier is R3.e_2) classifier else result
        }
        if (classId == null) {
            return null
        }

        val packageFqName = classId.e()

        val packageFragment = (target as d4.d_2).a(packageFqName).firstOrNull() as e4.p_2?
        if (packageFragment != null) {
            val memberScope = packageFragment.y.d
            result = memberScope.v(javaClass.e(), javaClass)
        }
        return result
    }

    override fun z(setter: U3.J_2, builder: StringBuilder) {
        renderAccessor(setter, builder, "setter")
    }

    companion object {
        @JvmStatic
        fun appendLine(delegate: app.bridge2.TaggedDelegate, message: String?) {
            if (message != null && !message.isEmpty()) {
                var logBuilder = delegate.target as StringBuilder
                if (logBuilder.length > 0) {
                    logBuilder.append('\n')
                }
                logBuilder.append(message)
            }
        }
    }
}
