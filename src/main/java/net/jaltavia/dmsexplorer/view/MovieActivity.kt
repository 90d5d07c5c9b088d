/*
 * Video player screen: a PlayerActivity whose controller is bound to the layout's VideoView, which
 * is made visible and given the intent's URI. On every window insets change, the right system-bar
 * inset is passed to a toolbar margin function.
 */
package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.cast.MediaPlayerController
import app.toolbar.MovieToolbarMarginLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Plays a movie in a VideoView.
 */
class MovieActivity : PlayerActivity() {
    override fun createController() = MediaPlayerController(this, binding.videoView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.videoView.visibility = View.VISIBLE
        binding.videoView.setVideoURI(intent.data)
        val margin = MovieToolbarMarginLambda(this)
        // The listener returns the insets unchanged, so the rest of the view tree still receives
        // them. The margin function runs with an empty continuation whose result is ignored.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right
            margin.startCoroutine(right, Continuation(EmptyCoroutineContext) {})
            insets
        }
    }
}
