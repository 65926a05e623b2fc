package com.example.common.audioplayer

/** What MediaPlayer reports, on the main thread; times in milliseconds. */
interface IPlayCallback {
    fun onPlayPrepared(duration: Int)
    fun onPlayProgress(duration: Int, progress: Int)
    fun onPlayError(msg: String)
    fun onPlayComplete()
}
