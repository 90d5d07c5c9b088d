/*
 * Shared base of the music and movie screens. onCreate inflates the player layout, has the
 * subclass build its controller, registers this screen as listener and applies the start position
 * from the intent. The play-pause button toggles the player. The listener callbacks fill the time
 * labels and the play-pause label, and the end of playback closes the screen. onDestroy releases
 * the controller.
 */
package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Toast
import app.activity.BaseActivity
import app.cast.MediaPlayerController
import app.cast.PlayerListener
import app.databinding.PlayerBinding
import net.jaltavia.dmsexplorer.R

/**
 * A screen that plays the item of its intent (data: the URI, EXTRA_TITLE: the title, EXTRA_POSITION:
 * the start position in ms) through a MediaPlayerController, with position, duration and a
 * play-pause control.
 */
abstract class PlayerActivity : BaseActivity(), PlayerListener {
    lateinit var binding: PlayerBinding
    lateinit var controller: MediaPlayerController

    /**
     * This is called once in onCreate after binding is set, so a subclass may use the binding's
     * views, as the movie screen does with videoView.
     */
    abstract fun createController(): MediaPlayerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        controller = createController()
        controller.setListener(this)
        // Without the extra, playback starts at 0 ms.
        controller.setStartPosition(intent.getIntExtra(EXTRA_POSITION, 0))
        binding.playPause.setOnClickListener {
            if (controller.playerAdapter.isPlaying()) controller.playerAdapter.pause() else controller.start()
            // The label follows the player's actual state after the call, rather than assuming the
            // toggle took effect.
            onPlayingChanged(controller.playerAdapter.isPlaying())
        }
    }

    override fun onDestroy() {
        // controller is always set here, because onCreate assigns it unconditionally.
        controller.release()
        super.onDestroy()
    }

    override fun onDuration(durationMs: Int) {
        // Milliseconds are truncated to whole seconds before formatting; for example, 125500 ms
        // becomes 125 s, shown as "02:05".
        binding.duration.text = DateUtils.formatElapsedTime(durationMs / 1000L)
    }

    override fun onPosition(positionMs: Int) {
        binding.position.text = DateUtils.formatElapsedTime(positionMs / 1000L)
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        binding.playPause.setText(if (isPlaying) R.string.pause else R.string.play)
    }

    override fun onEnd() {
        finish()
    }

    override fun onFailure(): Boolean {
        Toast.makeText(this, R.string.error_playback, Toast.LENGTH_LONG).show()
        return true
    }

    override fun onTracks(trackGroups: List<*>?) {
    }

    companion object {
        const val EXTRA_TITLE = "android.intent.extra.TITLE"
        const val EXTRA_POSITION = "position"
    }
}
