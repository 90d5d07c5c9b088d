/*
 * Shows a full-screen overlay on an activity that fills the screen with one color, draws an
 * animated circle and cuts a transparent hole over a target view. A TapTargetTask of the show kind
 * measures the target, starts the radius animator and adds this view to the decor view.
 * dispatchDraw then renders each frame through an offscreen bitmap. The overlay leaves through
 * dismiss, called by the timeout task or by a touch release, and AnimatorCallback type 0 removes
 * it once the fade ends.
 */
package tapTarget

import binding.TapTargetBinding
import display.DisplayUtils
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sqrt
import observer.GlobalLayoutCallback
import viewtools.ViewFinder

class TapTargetView(
    val activity: Activity,
    val targetView: View,
    title: String,
    description: String,
    circleColor: Int,
    val color: Int,
    val timeoutMillis: Long
) : RelativeLayout(activity, null, 0) {

    val views: TapTargetBinding

    var centerX: Float = 0f
    var centerY: Float = 0f
    var outerRadius: Float = 0f
    var maxRadius: Float = 0f
    var targetRadius: Float = 0f
    var animator: ValueAnimator? = null
    var isVisible: Boolean = false

    /**
     * Offscreen buffer sized to the view, rebuilt by dispatchDraw whenever the size changes and
     * released by AnimatorCallback type 0.
     */
    var bitmap: Bitmap? = null
    var canvas: Canvas? = null
    val dismissTask: TapTargetTask
    val titleMarginOffset: Int
    val circlePaint: Paint
    val clearPaint: Paint

    companion object {
        val AUTO_DISMISS_MILLIS: Long = TimeUnit.SECONDS.toMillis(5)
    }

    init {
        activity.layoutInflater.inflate(R.layout.tap_target_view, this)
        val title_tv = ViewFinder.findChildViewById(this, R.id.title_tv) as TextView?
        val description_tv = if (title_tv == null) {
            null
        } else {
            ViewFinder.findChildViewById(this, R.id.description_tv) as TextView?
        }
        // The description is looked up only when the title exists, and whichever view is missing
        // first is named in the thrown exception.
        if (title_tv == null || description_tv == null) {
            val missingId = if (title_tv == null) R.id.title_tv else R.id.description_tv
            val resourceName = this.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else {
            this.views = TapTargetBinding(title_tv, description_tv)
            this.dismissTask = TapTargetTask(this, 1)
            // Empty strings keep the layout text.
            if (title.length > 0) {
                title_tv.text = title
            }
            if (description.length > 0) {
                description_tv.text = description
            }
            this.titleMarginOffset = activity.resources.getDimensionPixelSize(R.dimen.tap_target_menu_max_width)
            this.circlePaint = Paint().also {
                it.color = circleColor
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                it.isAntiAlias = true
            }
            this.clearPaint = Paint().also {
                it.color = Color.BLACK
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                it.isAntiAlias = true
            }
        }
    }

    fun adjustTitleMargin() {
        val size = DisplayUtils.getNavigationBarSize(this.activity)
        val x = size.x
        // Right margin is the navigation bar's x size plus the offset, e.g. 0 + 48 = 48 px;
        // reassigning layoutParams requests a new layout.
        val param = x + this.titleMarginOffset
        val layoutParams = this.views.title.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.rightMargin = param
            this.views.title.layoutParams = layoutParams
        }
    }

    fun dismiss() {
        // Cancelling the pending timeout first means a touch-triggered dismiss leaves no timed run
        // queued.
        this.removeCallbacks(this.dismissTask)
        // Repeated calls are no-ops once hidden; showing the overlay sets isVisible.
        if (!this.isVisible) {
            return
        }
        this.isVisible = false
        this.animate().alpha(0.0f).setDuration(400).setListener(AnimatorCallback(0, this)).start()
    }

    fun updateDimensions() {
        val bounds = Rect()
        this.targetView.getGlobalVisibleRect(bounds)
        this.centerX = bounds.centerX().toFloat()
        this.centerY = bounds.centerY().toFloat()
        val width = bounds.width().toDouble()
        val height = bounds.height().toDouble()
        // Half the diagonal of the visible rect reaches its corners, e.g. a 60 by 80 target gives
        // hypot 100 and radius 50.
        this.outerRadius = hypot(width, height).toFloat() / 2.0f
        val size = Point()
        this.activity.windowManager.defaultDisplay.getRealSize(size)
        this.targetRadius = min(size.x, size.y).toFloat()
        val maxSize = Point()
        this.activity.windowManager.defaultDisplay.getRealSize(maxSize)
        val maxX = maxSize.x
        val maxY = maxSize.y
        // Screen diagonal, e.g. 1080 by 1920 gives about 2203, so a circle this size covers the
        // display from any center on it.
        this.maxRadius = sqrt((maxX * maxX + maxY * maxY).toDouble()).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = this.width
        val height = this.height
        val animator = this.animator
        // Until the view is laid out and the show task has set animator, only the children are
        // drawn.
        if (width <= 0 || height <= 0 || animator == null) {
            super.dispatchDraw(canvas)
            return
        }
        val bitmap = this.bitmap
        if (bitmap == null || bitmap.width != width || bitmap.height != height) {
            this.bitmap?.recycle()
            this.bitmap = null
            this.canvas = null
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.canvas = Canvas(newBitmap)
            this.bitmap = newBitmap
        }

        val destBitmap = this.bitmap!!
        val c = this.canvas!!
        val animatedValue = animator.animatedValue as Float
        // SRC replaces the last frame with the fill color, the SRC circle writes circleColor at
        // the animated radius, and CLEAR zeroes the pixels over the target so it shows through;
        // the children are drawn on top afterwards.
        c.drawColor(this.color, PorterDuff.Mode.SRC)
        c.drawCircle(this.centerX, this.centerY, animatedValue, this.circlePaint)
        c.drawCircle(this.centerX, this.centerY, this.outerRadius, this.clearPaint)
        canvas.drawBitmap(destBitmap, 0.0f, 0.0f, null as Paint?)
        super.dispatchDraw(canvas)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Margins are fixed at once, but the target's bounds are re-measured only on its next
        // global layout, once its new position is known.
        this.adjustTitleMargin()
        val updateTask = TapTargetTask(this, 0)
        this.targetView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutCallback(this.targetView, updateTask))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val animator = this.animator
        // Every touch is consumed; only a release (action 1, MotionEvent.ACTION_UP) after the
        // reveal animator has stopped dismisses, so taps before or during the animation are
        // ignored.
        if (animator != null && !animator.isRunning && event.action == 1) {
            this.dismiss()
        }
        return true
    }
}
