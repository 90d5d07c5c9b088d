/*
 * Passes Animator start, end and cancel events to one target object, chosen by the integer type
 * fixed at construction. That type decides how target is cast and what each event does. Most
 * branches only clear the owner's reference to a finished animator. Others remove the tap-target
 * overlay, forward to event callbacks, re-tint an icon or restart a loop.
 */
package tapTarget

import animation.AnimationEvents
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import drawable.AnimatedIconDrawable
import looping.LoopingAnimation
import motion.AnimatorHolder
import tint.DrawableTint
import transition.AnimatorEndTarget
import widget.IconTintCallback

class AnimatorCallback(
    val type: Int,
    val target: Any
) : AnimatorListenerAdapter() {
    /**
     * Selects type 4, so start, end and cancel are all forwarded to the given AnimationEvents; the
     * view argument is not kept.
     */
    constructor(callbacks: AnimationEvents, view: View) : this(4, callbacks)
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                // Runs after the fade-out that TapTargetView.dismiss starts: it detaches the
                // overlay and recycles its offscreen bitmap, and nulling bitmap and canvas makes
                // dispatchDraw allocate new ones if drawn again.
                val v = target as TapTargetView
                if (v.context != null) {
                    (v.activity.window.decorView as ViewGroup).removeView(v)
                }
                v.bitmap?.recycle()
                v.bitmap = null
                v.canvas = null
            }
            1 -> {
                val endTarget = target as AnimatorEndTarget
                endTarget.onAnimatorEnd()
                // The listener removes itself, so this end target is notified once even if the
                // animator is reused.
                animation.removeListener(this)
            }
            2 -> {
                val textInputLayout = target as AnimatedIconDrawable
                // Iterates a copy so callbacks can change the list mid-loop; on end the whole tint
                // list is set, while onAnimationStart applies one color picked for the button's
                // icon state.
                val it = ArrayList(textInputLayout.animationCallbacks).iterator()
                while (it.hasNext()) {
                    val tint = (it.next() as IconTintCallback).button.buttonIconTint
                    if (tint != null) {
                        DrawableTint.setTintList(textInputLayout, tint)
                    }
                }
            }
            3 -> {
                val holder = target as AnimatorHolder
                // Clears the reference only if the holder still points at this animator, so a
                // newer animator started meanwhile is kept.
                if (holder.currentAnimator === animation) {
                    holder.currentAnimator = null
                }
            }
            4 -> {
                val callbacks = target as AnimationEvents
                callbacks.onEnd()
            }
            5 -> {
                val looping = target as LoopingAnimation
                looping.onCycleEnd()
                // Starting again from its own end callback makes the animator repeat after every
                // cycle.
                looping.animator.start()
            }
            6 -> {
                val behavior = target as ExpandableTransformationBehavior
                behavior.currentAnimation = null
            }
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            else -> {
                // Any type not matched above lands here, so its target must be a
                // HideBottomViewOnScrollBehavior or the cast throws.
                val behavior = target as HideBottomViewOnScrollBehavior
                behavior.currentAnimator = null
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            2 -> {
                val textInputLayout = target as AnimatedIconDrawable
                val it = ArrayList(textInputLayout.animationCallbacks).iterator()
                while (it.hasNext()) {
                    val button = (it.next() as IconTintCallback).button
                    val tint = button.buttonIconTint
                    if (tint != null) {
                        DrawableTint.setTint(textInputLayout, tint.getColorForState(button.iconState, tint.defaultColor))
                    }
                }
            }
            4 -> (target as AnimationEvents).onStart()
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    /**
     * Only types 4 and 7 react to a cancel; Animator also calls onAnimationEnd after a cancel, so
     * type 4 gets onCancel and then onEnd, and type 7 resets twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            4 -> (target as AnimationEvents).onCancel()
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}
