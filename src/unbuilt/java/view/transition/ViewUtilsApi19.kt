/*
 * Combines a value supplier chosen by kind with View helpers used by transitions, plus small Rx
 * and DataStore callbacks. Each View helper tries a compat call or a reflected hidden member and
 * records failure in companion flags, so later calls take the fallback or do nothing. These flags
 * and the cached reflection objects live in the companion object, so all instances share them.
 * accept hands throwables to RxPlugins, and handleCorruption rethrows.
 */
package view.transition

import compat.AlphaCompat
import compat.MatrixCompat
import android.graphics.Matrix
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import app.bridge2.Bindable
import consumer.Consumer
import rx.RxPlugins
import handler.CorruptionHandler
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T2_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import supplier.Supplier
import defaults.TransitionDefaults
import model.TransitionInfo

/**
 * kind is fixed at construction, and only supply reads it.
 */
open class ViewUtilsApi19(@JvmField val kind: Int) : Supplier, Consumer, CorruptionHandler, Bindable {
    // Reads the measurement flag selected by kind.
    override fun supply(): Any? {
        // Kinds 14 to 28 each have their own branch. Any other value, including those below 14,
        // falls through to the else branch, which returns a String.
        when (kind) {
            14 -> {
                // The cast result is discarded. It only checks the supplier's type and throws
                // ClassCastException on a mismatch.
                R2_2.q.get() as U2_2 as T2_2
                // The value is read as a Long and narrowed with toInt, which keeps only the low 32
                // bits, so values outside the Int range wrap.
                return (T2_2.T.a() as Long).toInt()
            }
            15 -> {
                c3_2.q.get() as b3_2 as e3_2
                return e3_2.a.a() as Boolean
            }
            16 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.j.a() as String?
            }
            17 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.K.a() as Long
            }
            18 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.t.a() as Long
            }
            19 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.J.a() as Long
            }
            20 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.S.a() as Long
            }
            21 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.y.a() as Long
            }
            22 -> {
                // Kind 22 reads through a different supplier and returns the Long unnarrowed.
                S3_2.q.get() as R3_2 as U3_2
                return U3_2.b.a() as Long
            }
            23 -> {
                R2_2.q.get() as U2_2 as T2_2
                return (T2_2.o.a() as Long).toInt()
            }
            24 -> {
                R2_2.q.get() as U2_2 as T2_2
                return (T2_2.c.a() as Long).toInt()
            }
            25 -> {
                R2_2.q.get() as U2_2 as T2_2
                return (T2_2.l.a() as Long).toInt()
            }
            26 -> {
                v3_2.q.get() as y3_2 as x3_2
                return x3_2.a.a() as Boolean
            }
            27 -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.Z.a() as String?
            }
            28 -> {
                T3_2.q.get() as W3_2 as V3_2
                return V3_2.a.a() as Boolean
            }
            else -> {
                R2_2.q.get() as U2_2 as T2_2
                return T2_2.e.a() as String?
            }
        }
    }

    override fun accept(value: Any?) {
        // Any value that is not a Throwable throws ClassCastException here.
        val e = value as Throwable
        // Wrapping marks the error as one that no subscriber handled before it reaches the global
        // Rx handler.
        RxPlugins.onError(OnErrorNotImplementedException(e))
    }

    override fun handleCorruption(e: CorruptionException): Any {
        // No replacement data is produced, so the CorruptionException propagates to the caller.
        throw e
    }

    /**
     * Only TransitionInfo is accepted. Any other type throws ClassCastException, and so does the
     * same cast in hasFlag.
     */
    fun getValue(item: Any): Int = (item as TransitionInfo).value

    fun hasFlag(item: Any): Boolean = (item as TransitionInfo).flag

    /**
     * Returns the same default whatever the kind.
     */
    override fun get(): Any? = TransitionDefaults.DEFAULT

    fun getTransitionAlpha(view: View): Float {
        // After one NoSuchMethodError the shared flag is cleared, so every later call on any
        // instance goes straight to view.alpha.
        if (sTransitionAlphaAvailable) {
            try {
                return AlphaCompat.getAlpha(view)
            } catch (e: NoSuchMethodError) {
                sTransitionAlphaAvailable = false
            }
        }

        return view.alpha
    }

    fun setTransitionAlpha(view: View, alpha: Float) {
        if (sTransitionAlphaAvailable) {
            try {
                AlphaCompat.setAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                sTransitionAlphaAvailable = false
            }
        }
        // Reached both when the compat call is known to be unavailable and when it has just
        // failed.
        view.alpha = alpha
    }

    fun setLeftTopRightBottom(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The lookup runs once. The fetched flag is set even after a failure, so a missing method
        // is not looked up again.
        if (!sSetFrameFetched) {
            try {
                sSetFrame = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType

                )
                // setFrame is not public on View, so reflective access must be enabled first.
                sSetFrame!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i(TAG, "Failed to retrieve setFrame method", e)
            }
            sSetFrameFetched = true
        }
        val setFrame = sSetFrame
        // If the lookup failed, the call leaves the view's bounds unchanged.
        if (setFrame != null) {
            try {
                setFrame.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // Do nothing
            } catch (e: InvocationTargetException) {
                // The real exception thrown inside setFrame is unwrapped and rethrown unchecked.
                throw RuntimeException(e.cause)
            }
        }
    }

    fun setTransitionVisibility(view: View, visibility: Int) {
        fetchViewFlagsField()
        if (sViewFlagsField != null) {
            try {
                // Example: flags 0x1008 with INVISIBLE (4) give 0x1000 or 0x4 = 0x1004. VISIBLE,
                // INVISIBLE and GONE are 0, 4 and 8, which is why the mask is 0xc.
                val oldFlags = sViewFlagsField!!.getInt(view)
                // Replace the visibility bits (0xc) of the view flags
                sViewFlagsField!!.setInt(view, oldFlags and 0xc.inv() or visibility)
            } catch (e: IllegalAccessException) {
                // Ignore
            }
        }
    }

    private fun fetchViewFlagsField() {
        if (!sViewFlagsFetched) {
            try {
                sViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                sViewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // The field then stays null, so setTransitionVisibility does nothing.
                Log.i(TAG, "fetchViewFlagsField: ")
            }

            sViewFlagsFetched = true
        }
    }

    fun setAnimationMatrix(view: View, matrix: Matrix?) {
        // There is no fallback, so once the compat call is unavailable the matrix is not applied.
        // setTransformMatrix behaves the same way.
        if (sSetAnimationMatrixAvailable) {
            try {
                MatrixCompat.setAnimationMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                sSetAnimationMatrixAvailable = false
            }
        }
    }

    fun setTransformMatrix(view: View, matrix: Matrix?) {
        if (sTransformMatrixAvailable) {
            try {
                MatrixCompat.setTransformMatrix(view, matrix)
            } catch (e: NoSuchMethodError) {
                sTransformMatrixAvailable = false
            }
        }
    }

    companion object {
        private val TAG = "ViewUtilsApi19"
        @JvmField
        var sTransitionAlphaAvailable = true
        @JvmField
        var sSetFrame: Method? = null
        @JvmField
        var sSetFrameFetched = false
        @JvmField
        var sViewFlagsField: Field? = null
        @JvmField
        var sViewFlagsFetched = false
        @JvmField
        var sSetAnimationMatrixAvailable = true
        @JvmField
        var sTransformMatrixAvailable = true
        @JvmField
        var instance: ViewUtilsApi19? = null

        @JvmStatic
        fun toLowerCaseUs(s: String): String = s.lowercase(Locale.US)

        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
