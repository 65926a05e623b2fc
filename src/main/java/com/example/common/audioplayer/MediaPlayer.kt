package com.example.common.audioplayer

import android.os.Handler
import android.os.Looper

/**
 * Plays one audio (URL or file path) at a time with android.media.MediaPlayer, reporting its length
 * when prepared, its position every 500 ms while playing, errors and the end.
 */
class MediaPlayer {
    private var player: android.media.MediaPlayer? = null
    private var callback: IPlayCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) callback?.onPlayProgress(p.duration, p.currentPosition)
            handler.postDelayed(this, 500)
        }
    }

    /** Drops what was playing, then prepares the audio and plays it. */
    fun play(path: String, callback: IPlayCallback) {
        release()
        this.callback = callback
        val p = android.media.MediaPlayer()
        player = p
        p.setOnPreparedListener {
            callback.onPlayPrepared(it.duration)
            it.start()
            handler.post(progress)
        }
        p.setOnCompletionListener {
            handler.removeCallbacks(progress)
            callback.onPlayComplete()
        }
        p.setOnErrorListener { _, what, extra ->
            handler.removeCallbacks(progress)
            callback.onPlayError("what = $what extra = $extra")
            true
        }
        try {
            p.setDataSource(path)
            p.prepareAsync()
        } catch (e: Exception) {
            callback.onPlayError(e.message ?: e.toString())
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** Goes on from where it was paused. */
    fun reStart() {
        player?.start()
    }

    fun seekTo(millis: Int) {
        player?.seekTo(millis)
    }

    fun release() {
        handler.removeCallbacks(progress)
        player?.release()
        player = null
        callback = null
    }
}
