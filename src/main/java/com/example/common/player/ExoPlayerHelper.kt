package com.example.common.player

import com.example.common.MyApplication
import com.google.android.exoplayer2.SimpleExoPlayer

/** Makes ExoPlayer instances for RealExoPlayer; each simpleExoPlayer is a new player. */
class ExoPlayerHelper private constructor() {
    val simpleExoPlayer: SimpleExoPlayer
        get() = SimpleExoPlayer.Builder(MyApplication.context).build()

    companion object {
        val instance: ExoPlayerHelper by lazy { ExoPlayerHelper() }
    }
}
