/*
 * Audio-only player: the controller is built without a view, and its MediaPlayer gets the intent's
 * URI and is prepared.
 */
package net.jaltavia.dmsexplorer.view

import android.media.MediaPlayer
import android.os.Bundle
import app.cast.MediaPlayerController

/**
 * Plays music with a MediaPlayer and no view.
 */
class MusicActivity : PlayerActivity() {
    override fun createController() = MediaPlayerController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val player = controller.playerAdapter.target as MediaPlayer
        player.setDataSource(this, intent.data!!)
        // prepareAsync returns at once, so onCreate does not block while the stream is opened.
        player.prepareAsync()
    }
}
