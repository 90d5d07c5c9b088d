/*
 * Provides one class that plays one of three roles, chosen by the constructor used, and reuses
 * four untyped fields whose meaning changes with that role. In the HTTP role it forwards body and
 * header writes to a wrapped message, and connectTo resolves the host, picks the port, sets the
 * request URI and adds a HOST header. In the callback-flow role, collect starts a producer that
 * runs a stored block, requires the block to close its channel, and re-emits what it sends. In the
 * image role it reads source and tint attributes into an ImageView and reapplies tint after the
 * image changes.
 */
package app.widget.image

import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.R
import app.task.AttributeLoader
import app.util.cds.CdsUtils
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.util.DrawableTinter
import app.util.TintInfo
import app.util.TintModeUtils
import app.util.ViewAttributeHelper
import app.util.ViewTintCompat
import app.util.HttpMessage
import app.util.Bindable

/**
 * Each instance supports only the members of its own role; calling another role's member fails on
 * the cast of the shared fields.
 */
class ImageHelper : ConnectionSink, Flow<Any?> {
    // Role of this instance: 0 = HTTP request, 1 = callback flow, 2 = image view helper.
    @JvmField
    var mode: Int = 0

    /**
     * Holds the RequestTarget in mode 0, the buffer-overflow policy in mode 1, and in mode 2 an
     * optional fallback TintInfo that the view constructor leaves null.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the HttpMessage in mode 0 and the producer block in mode 1; in mode 2 it is a scratch
     * TintInfo that applySupportImageTint creates on first use and refills on each call.
     */
    @JvmField
    var second: Any? = null

    /**
     * In mode 0 this is the TCP port once connectTo has run; in mode 1 it is the channel capacity
     * passed to produce.
     */
    @JvmField
    var port: Int = 0

    /**
     * Holds the resolved InetAddress in mode 0 after connectTo, the coroutine context for the
     * producer in mode 1, and the ImageView in mode 2.
     */
    @JvmField
    var target: Any? = null

    /**
     * The three ConnectionSink members forward to the HttpMessage, so they work only on instances
     * built with the request constructor.
     */
    override fun writeTo(outputStream: OutputStream) {
        (second as HttpMessage).writeTo(outputStream)
    }

    override fun addHeader(name: String, value: String) {
        (second as HttpMessage).addHeader(name, value)
    }

    override fun getHeader(name: String): String {
        return (second as HttpMessage).header.get(name)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope {
            // produce runs the block in a child coroutine with the stored context and capacity,
            // and coroutineScope keeps collect suspended until that producer finishes; emitAll
            // forwards every element the block sends to the collector.
            collector.emitAll(produce(target as CoroutineContext, port) { collectSuspend(this) })
        }
    }

    /**
     * Normalizes the view's current drawable with fixDrawable, then picks the tint to apply to it.
     */
    fun applySupportImageTint() {
        val view = target as ImageView
        val drawable = view.drawable
        if (drawable != null) {
            TintModeUtils.fixDrawable(drawable)
        }
        if (drawable != null) {
            val sdkInt = Build.VERSION.SDK_INT
            // Only on API level 21 do the view's own image tint list and mode take priority. The
            // scratch TintInfo is cleared first so that a tint from an earlier call does not
            // linger. Example: with a tint list but no mode, only mHasTintList is set, the
            // drawable is tinted, and the method returns before the fallback.
            if (sdkInt <= 21 && sdkInt == 21) {
                if ((second as TintInfo?) == null) {
                    second = TintInfo()
                }
                val tintInfo = second as TintInfo
                tintInfo.mTintList = null
                tintInfo.mHasTintList = false
                tintInfo.mTintMode = null
                tintInfo.mHasTintMode = false
                val imageTintList = ViewTintCompat.getImageTintList(view)
                if (imageTintList != null) {
                    tintInfo.mHasTintList = true
                    tintInfo.mTintList = imageTintList
                }
                val imageTintMode: PorterDuff.Mode? = ViewTintCompat.getImageTintMode(view)
                if (imageTintMode != null) {
                    tintInfo.mHasTintMode = true
                    tintInfo.mTintMode = imageTintMode
                }
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    DrawableTinter.tintDrawable(drawable, tintInfo, view.drawableState)
                    return
                }
            }
            // Reached on other API levels, or on 21 when the view has neither a tint list nor a
            // mode; if no fallback TintInfo is set, nothing is tinted.
            val tintInfo2 = first as TintInfo?
            if (tintInfo2 != null) {
                DrawableTinter.tintDrawable(drawable, tintInfo2, view.drawableState)
            }
        }
    }

    /**
     * Sets up the image-helper role. Because first stays null, tint is applied only on API 21 and
     * only from the view's own settings.
     */
    constructor(view: ImageView) {
        mode = 2
        port = 0
        target = view
    }

    /**
     * mode keeps its default of 0, and target and port stay unset until connectTo runs.
     */
    constructor(request: RequestTarget, message: HttpMessage) {
        first = request
        second = message
    }

    suspend fun collectSuspend(scope: ProducerScope<Any?>) {
        (second as suspend ProducerScope<Any?>.() -> Unit).invoke(scope)
        if (!scope.isClosedForSend) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = target as ImageView
        // Attributes are resolved against the AppCompatImageView styleable and recorded on the
        // view before any of them are read.
        val attributes = AttributeLoader.obtainStyledAttributes(view.context, attrs, R.styleable.AppCompatImageView, defStyleAttr, 0)
        ViewAttributeHelper.saveAttributeDataForStyleable(view, view.context, R.styleable.AppCompatImageView, attrs, attributes.wrapped as TypedArray, defStyleAttr)
        try {
            var drawable: Drawable? = view.drawable
            val typedArray = attributes.wrapped as TypedArray
            // A source drawable is read from index 1 only when the view has none. The default of
            // -1 marks the attribute as absent, and a failed load leaves the view unchanged.
            if (drawable == null) {
                val resourceId: Int = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = CdsUtils.getDrawable(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                TintModeUtils.fixDrawable(drawable)
            }
            // Index 2 holds a tint list. On API 21 the drawable takes the view's current drawable
            // state and is set again so the tint shows; on other levels only the tint list is set.
            if (typedArray.hasValue(2)) {
                val tintList = attributes.getColorStateList(2)
                val version = Build.VERSION.SDK_INT
                ViewTintCompat.setImageTintList(view, tintList)
                if (version == 21) {
                    drawable = view.drawable
                    if (drawable != null && ViewTintCompat.getImageTintList(view) != null) {
                        if (drawable.isStateful) {
                            drawable.setState(view.drawableState)
                        }
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (typedArray.hasValue(3)) {
                // Index 3 is an int parsed into a PorterDuff mode, with null as the fallback; the
                // API 21 refresh below repeats the one above and is gated on a tint list being
                // present.
                val tintMode = TintModeUtils.parseTintMode(typedArray.getInt(3, -1), null)
                val version = Build.VERSION.SDK_INT
                ViewTintCompat.setImageTintMode(view, tintMode)
                if (version == 21) {
                    drawable = view.drawable
                    if (drawable != null && ViewTintCompat.getImageTintList(view) != null) {
                        if (drawable.isStateful) {
                            drawable.setState(view.drawableState)
                        }
                        view.setImageDrawable(drawable)
                    }
                }
            }
        } finally {
            // Recycling in finally releases the TypedArray even when a drawable load or attribute
            // read throws.
            attributes.recycle()
        }
    }

    /**
     * A resId of 0 clears the image, and a non-zero id whose load yields null also leaves no
     * drawable. Tint is reapplied afterwards because the new drawable has not been tinted yet.
     */
    fun setImageResourceCompat(resId: Int) {
        val view = target as ImageView
        if (resId != 0) {
            val drawable = CdsUtils.getDrawable(view.context, resId)
            if (drawable != null) {
                TintModeUtils.fixDrawable(drawable)
            }
            view.setImageDrawable(drawable)
        } else {
            view.setImageDrawable(null)
        }
        applySupportImageTint()
    }

    @Throws(UnknownHostException::class)
    fun connectTo(url: URL) {
        if (url.protocol != "http") {
            throw IOException("unsupported protocol." + url.protocol)
        }
        // getByName may block on a DNS lookup and throws UnknownHostException when the host cannot
        // be resolved.
        target = InetAddress.getByName(url.host)
        if (url.port > 0xFFFF) {
            throw IOException("port number is too large. port=" + url.port)
        }
        // URL.getPort returns -1 when no port is written, so such a URL gets port 80; an explicit
        // 8080 is kept as 8080.
        port = if (url.port >= 0) url.port else 80
        val req: RequestTarget = first as RequestTarget
        // file is the path together with any query string, and it becomes the request URI.
        req.uri = url.file
        val host: InetAddress? = target as InetAddress?
        if (host != null) {
            // The HOST header is built from the resolved address and port. If either the address
            // or the resulting string is missing, the method ends in the IllegalStateException
            // below.
            val hostValue: String? = Bindable.toAddressString(host, port)
            if (hostValue != null) {
                addHeader("HOST", hostValue)
                return
            }
        }
        throw IllegalStateException("address must be set")
    }

    override fun toString(): String {
        // Mode 0 prints the message, mode 1 prints the block followed by its channel settings, and
        // any other mode falls back to the default Object form.
        return when (mode) {
            0 -> (second as HttpMessage).toString()
            1 -> "block[" + second + "] -> " + describeChannel()
            else -> super.toString()
        }
    }

    /**
     * Lists only settings that differ from their defaults: an empty context, a capacity of -3 and
     * SUSPEND overflow are left out. A freshly built mode-1 instance has capacity -2, so this
     * gives ImageHelper[capacity=-2].
     */
    fun describeChannel(): String {
        val list = ArrayList<String>(4)
        val context = target as CoroutineContext
        if (context !== EmptyCoroutineContext) {
            list.add("context=$context")
        }
        val capacity = port
        if (capacity != -3) {
            list.add("capacity=$capacity")
        }
        val bufferOverflow = BufferOverflow.SUSPEND
        val onBufferOverflow = first as BufferOverflow
        if (onBufferOverflow !== bufferOverflow) {
            list.add("onBufferOverflow=$onBufferOverflow")
        }
        return javaClass.simpleName + "[" + list.joinToString(", ") + "]"
    }

    /**
     * Sets up the callback-flow role with an empty context, capacity -2 and SUSPEND overflow,
     * which collect later passes to produce.
     */
    constructor(block: androidx.lifecycle.h_2) {
        mode = 1
        target = EmptyCoroutineContext
        port = -2
        first = BufferOverflow.SUSPEND
        second = block
    }
}
