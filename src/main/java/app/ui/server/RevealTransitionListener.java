/*
 * Acts only when a transition ends; the other four callbacks just reject a null transition. With
 * kind 0 it runs target as a Runnable and then detaches itself. With any other kind it treats
 * target as a ServerDetailActivity and detaches first. If that activity's toolbar background is
 * attached to a window, it makes the view visible and plays a circular reveal over it. Because it
 * removes itself in onTransitionEnd, each instance fires at most once for a transition it was
 * added to.
 */
package app.ui.server;

import android.content.res.Resources;
import android.transition.Transition;
import android.view.View;
import android.view.ViewAnimationUtils;

import app.databinding.ServerDetailBinding;

import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.view.ServerDetailActivity;

public final class RevealTransitionListener implements Transition.TransitionListener {
    /**
     * Selects the onTransitionEnd branch: 0 for the Runnable case, every other value for the
     * toolbar reveal. It must match the runtime type of target, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public RevealTransitionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(transition, "transition");
                ((Runnable) this.target).run();
                transition.removeListener(this);
                return;
            default:
                Intrinsics.checkNotNullParameter(transition, "transition");
                transition.removeListener(this);
                ServerDetailActivity serverDetailActivity = (ServerDetailActivity) this.target;
                ServerDetailBinding binding = serverDetailActivity.binding;
                // The activity's binding must be set by the time the transition ends; if it is
                // still null, this throws before the view is touched.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = binding.toolbarBackground;
                Intrinsics.checkNotNullExpressionValue(view, "toolbarBackground");
                // A detached view is skipped silently, since a circular reveal cannot be started
                // on a view that is not attached to a window.
                if (view.isAttachedToWindow()) {
                    view.setVisibility(View.VISIBLE);
                    Resources resources = serverDetailActivity.getResources();
                    float radius = resources.getDimension(R.dimen.reveal_radius);
                    float inset = resources.getDimension(R.dimen.reveal_inset);
                    float offset = radius + inset;
                    float width = view.getWidth() - offset;
                    float height = view.getHeight() - offset;
                    // The reveal starts at the offset (radius plus inset) from the bottom-right
                    // corner and grows out to the top-left corner. Example: a 1080x300 view with a
                    // 100 offset has its centre at (980,200) and an end radius of sqrt(980²+200²) ≈
                    // 1000.2.
                    ViewAnimationUtils.createCircularReveal(view, (int) width, (int) height, radius, (float) Math.sqrt((height * height) + (width * width))).start();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
    }
}
