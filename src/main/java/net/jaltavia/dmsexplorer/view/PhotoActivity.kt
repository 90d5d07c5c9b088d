/*
 * Photo viewer that reuses the player layout, with the playback controls hidden and the image view
 * shown. The bitmap is fetched and decoded on a new thread and then set on the UI thread; if it
 * could not be loaded, a toast appears instead. Like the movie screen, it passes the right
 * system-bar inset to a toolbar margin function on every insets change.
 */
package net.jaltavia.dmsexplorer.view

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.activity.BaseActivity
import app.databinding.PlayerBinding
import app.toolbar.PhotoToolbarMarginLambda
import java.net.URL
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import net.jaltavia.dmsexplorer.R

/**
 * Shows the photo of its intent (data: a file or http URI, EXTRA_TITLE: the title).
 */
class PhotoActivity : BaseActivity() {
    lateinit var binding: PlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = intent.getStringExtra(PlayerActivity.EXTRA_TITLE)
        binding.controls.visibility = View.GONE
        binding.image.visibility = View.VISIBLE
        val margin = PhotoToolbarMarginLambda(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right
            margin.startCoroutine(right, Continuation(EmptyCoroutineContext) {})
            insets
        }
        // A missing intent URI becomes the string "null"; URL rejects it, so that case ends in the
        // toast.
        val uri = intent.data.toString()
        thread {
            // Any exception while opening or decoding yields null. decodeStream also returns null
            // for data it cannot decode, so both cases show the error toast.
            val bitmap = try {
                // use closes the stream even when decoding throws.
                URL(uri).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                if (bitmap != null) {
                    binding.image.setImageBitmap(bitmap)
                } else {
                    Toast.makeText(this, R.string.error_photo, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
