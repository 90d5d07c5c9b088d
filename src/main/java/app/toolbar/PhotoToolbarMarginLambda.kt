/*
 * Suspend function object that sets the photo activity's toolbar right margin to the given pixel
 * value through its FrameLayout params.
 */
package app.toolbar

import android.widget.FrameLayout
import net.jaltavia.dmsexplorer.view.PhotoActivity

internal class PhotoToolbarMarginLambda(private val activity: PhotoActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(margin: Int) {
        activity.binding.toolbar.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.rightMargin = margin
            // Assigning the params back makes the toolbar pick up the changed margin.
            it.layoutParams = params
        }
    }
}
