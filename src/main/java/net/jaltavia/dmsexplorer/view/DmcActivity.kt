/*
 * Remote-control screen for the renderer held by the cast manager, working through that renderer's
 * RendererController. onCreate wires the buttons and the seek bar to controller calls, then
 * registers this screen as the controller's PlayerListener. The listener callbacks update the time
 * labels, the seek bar and the play-pause label, and close the screen when playback ends.
 * onDestroy undoes the registration and drops the controller's pending position task.
 */
package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.activity.BaseActivity
import app.cast.PlayerListener
import app.cast.RendererController
import app.model.Repository
import content.MediaItem
import net.jaltavia.dmsexplorer.R
import util.TimeFormat

/**
 * Controls the selected renderer, which plays the selected item: play-pause, seek and stop, with
 * its duration, position and play state.
 */
class DmcActivity : BaseActivity(), PlayerListener {
    lateinit var controller: RendererController
    lateinit var position: TextView
    lateinit var duration: TextView
    lateinit var seekBar: SeekBar
    lateinit var playPause: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val renderer = Repository.instance.castManager.renderer
        // With no renderer the screen closes before its layout is set, which leaves controller
        // uninitialized.
        if (renderer == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_dmc)
        controller = renderer.controller
        title = (Repository.instance.selection.item as? MediaItem)?.title
        requireViewById<TextView>(R.id.renderer).text = renderer.device.friendlyName
        position = requireViewById(R.id.position)
        duration = requireViewById(R.id.duration)
        seekBar = requireViewById(R.id.seek_bar)
        playPause = requireViewById(R.id.play_pause)
        // The playing flag is read at click time, so the button does the opposite of the
        // controller's current state.
        playPause.setOnClickListener { if (controller.playing) controller.pause() else controller.play() }
        requireViewById<Button>(R.id.stop).setOnClickListener { controller.stop() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            // The seek is sent only when the thumb is released, so one drag sends one seek rather
            // than one per progress step. The progress is in ms because onDuration set max in ms.
            override fun onStopTrackingTouch(bar: SeekBar) {
                controller.seek(bar.progress)
            }
        })
        controller.setListener(this)
    }

    override fun onDestroy() {
        // The check is needed because onCreate may have finished early without setting controller.
        if (this::controller.isInitialized) {
            controller.setListener(null)
            // Any pending run of the position task is removed from the controller's handler, so it
            // does not fire for this closed screen.
            controller.handler.removeCallbacks(controller.positionTask)
        }
        super.onDestroy()
    }

    override fun onDuration(durationMs: Int) {
        duration.text = TimeFormat.format(durationMs.toLong())
        // Max in ms keeps progress in the same unit as positionMs; for example, a 90-second track
        // gives max 90000.
        seekBar.max = durationMs
    }

    override fun onPosition(positionMs: Int) {
        position.text = TimeFormat.format(positionMs.toLong())
        seekBar.progress = positionMs
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        playPause.setText(if (isPlaying) R.string.pause else R.string.play)
    }

    override fun onEnd() {
        finish()
    }

    override fun onFailure(): Boolean {
        // A long toast reports the failed action, and the screen stays open.
        Toast.makeText(this, R.string.error_action, Toast.LENGTH_LONG).show()
        return true
    }

    override fun onTracks(trackGroups: List<*>?) {
    }
}
