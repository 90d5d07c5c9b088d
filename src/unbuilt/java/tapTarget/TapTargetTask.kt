/*
 * A Runnable that carries out one step of a TapTargetView: showing it, re-measuring it or
 * dismissing it.
 */
package tapTarget

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

// kind 0: re-measure the target and redraw, 1: dismiss, otherwise: show the overlay
class TapTargetTask(
    val owner: TapTargetView,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner.updateDimensions()
                owner.invalidate()
            }
            1 -> owner.dismiss()
            else -> {
                // Dimensions must be measured before the animator is built, because its range runs
                // from maxRadius (the screen diagonal) down to targetRadius (the shorter screen
                // side), with an overshoot at the end.
                owner.updateDimensions()
                val animator = ValueAnimator.ofFloat(owner.maxRadius, owner.targetRadius)
                animator.duration = 400L
                animator.interpolator = OvershootInterpolator()
                animator.addUpdateListener(AnimatorUpdateCallback(0, owner))
                animator.start()
                // dispatchDraw draws the overlay only once animator is set.
                owner.animator = animator
                (owner.activity.window.decorView as ViewGroup).addView(owner)
                // isVisible must be true before the timed dismiss runs, or dismiss returns without
                // hiding anything.
                owner.isVisible = true
                owner.postDelayed(owner.dismissTask, owner.timeoutMillis)
            }
        }
    }
}
