/*
 * Puts one set of playback calls over two players. Kind 8 casts the target to MediaPlayer, and
 * every other kind casts it to VideoView. Position, duration and playing state return 0 or false
 * when the player throws IllegalStateException. start, pause and seekTo check isPlaying first, so
 * they are safe to repeat. release frees a MediaPlayer, while stop only halts it.
 */
package media

import android.media.MediaPlayer
import android.widget.VideoView
import app.cast.ErrorListener

/**
 * The player that MediaPlayerController drives: kind 8 wraps a MediaPlayer, kind 9 a VideoView.
 */
class PlayerAdapter {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(videoView: VideoView) {
        this.kind = 9
        this.target = videoView
    }

    fun setOnInfoListener(listener: app.cast.InfoListener?) {
        if (kind == 8) {
            (target as MediaPlayer).setOnInfoListener(listener)
        } else {
            (target as VideoView).setOnInfoListener(listener)
        }
    }

    fun release() {
        if (kind == 8) {
            val mediaPlayer = target as MediaPlayer
            // stop, reset and release in this order leave the MediaPlayer unusable afterwards. A
            // VideoView is only stopped.
            mediaPlayer.stop()
            mediaPlayer.reset()
            mediaPlayer.release()
        } else {
            val videoView = target as VideoView
            videoView.stopPlayback()
        }
    }

    fun setOnPreparedListener(listener: app.cast.PreparedListener?) {
        if (kind == 8) {
            val mediaPlayer = target as MediaPlayer
            mediaPlayer.setOnPreparedListener(listener)
        } else {
            val videoView = target as VideoView
            videoView.setOnPreparedListener(listener)
        }
    }

    fun getCurrentPosition(): Int {
        var currentPosition = 0
        if (kind == 8) {
            try {
                // A player in a state without a position reports 0 instead of throwing.
                currentPosition = (target as MediaPlayer).getCurrentPosition()
            } catch (_: IllegalStateException) {
            }
        } else {
            try {
                currentPosition = (target as VideoView).currentPosition
            } catch (_: IllegalStateException) {
            }
        }
        return currentPosition
    }

    fun duration(): Int {
        var duration = 0
        if (kind == 8) {
            try {
                // Before preparation this may throw, which gives 0.
                duration = (target as MediaPlayer).getDuration()
            } catch (_: IllegalStateException) {
            }
        } else {
            try {
                duration = (target as VideoView).duration
            } catch (_: IllegalStateException) {
            }
        }
        return duration
    }

    fun isPlaying(): Boolean {
        var playing = false
        if (kind == 8) {
            try {
                playing = (target as MediaPlayer).isPlaying
            } catch (_: IllegalStateException) {
            }
        } else {
            try {
                playing = (target as VideoView).isPlaying
            } catch (_: IllegalStateException) {
            }
        }
        return playing
    }

    fun pause() {
        if (kind == 8) {
            val mediaPlayer = target as MediaPlayer
            // Pausing only a playing player keeps pause from reaching a player that is not
            // playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause()
            }
        } else {
            val videoView = target as VideoView
            if (videoView.isPlaying) {
                videoView.pause()
            }
        }
    }

    fun start() {
        if (kind == 8) {
            val mediaPlayer = target as MediaPlayer
            // Returns early so a second start on a playing player does nothing.
            if (mediaPlayer.isPlaying) {
                return
            }
            mediaPlayer.start()
        } else {
            val videoView = target as VideoView
            if (videoView.isPlaying) {
                return
            }
            videoView.start()
        }
    }

    fun seekTo(position: Int) {
        if (kind == 8) {
            val mediaPlayer = target as MediaPlayer
            mediaPlayer.seekTo(position)
            // Seeking also resumes a paused player, so after seekTo playback always runs.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start()
            }
        } else {
            val videoView = target as VideoView
            videoView.seekTo(position)
            if (!videoView.isPlaying) {
                videoView.start()
            }
        }
    }

    fun setOnCompletionListener(listener: app.cast.CompletionListener?) {
        if (kind == 8) {
            (target as MediaPlayer).setOnCompletionListener(listener)
        } else {
            (target as VideoView).setOnCompletionListener(listener)
        }
    }

    fun setOnErrorListener(listener: ErrorListener?) {
        if (kind == 8) {
            (target as MediaPlayer).setOnErrorListener(listener)
        } else {
            // The VideoView gets the listener wrapped in an ErrorListener of kind 1, while the
            // MediaPlayer gets it directly.
            val errorListener = ErrorListener(1, listener)
            (target as VideoView).setOnErrorListener(errorListener)
        }
    }

    fun stop() {
        // Unlike release, the MediaPlayer is not reset or released here.
        if (kind == 8) {
            (target as MediaPlayer).stop()
        } else {
            (target as VideoView).stopPlayback()
        }
    }
}
