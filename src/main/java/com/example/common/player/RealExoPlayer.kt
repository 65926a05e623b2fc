/*
 * Plays one audio URL at a time through the shared ExoPlayer held in player. startPlayAudio
 * releases any earlier player and attaches a listener that forwards end, duration and error events
 * to the first callback passed. It then builds a progressive source that can read over HTTP and
 * starts playback. pausePlayer and release act on that same field and do nothing once it is null.
 */
package com.example.common.player

import com.example.common.MyApplication
import com.example.common.util.SoundPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.orhanobut.logger.Logger
import kotlin.jvm.JvmStatic

object RealExoPlayer {

    private var player: SimpleExoPlayer? = null


    @JvmStatic
    fun startPlayAudio(url:String, vararg callback: SoundPlayer.PlayCallBack){
        // Releasing first means a second call stops the previous track and its listener before the
        // new one starts.
        release()
        player = ExoPlayerHelper.instance.simpleExoPlayer
        player?.addListener(object : Player.EventListener{
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                Logger.d(" state = $state")
                when(state){
                    Player.STATE_BUFFERING ->{

                    }
                    Player.STATE_ENDED ->{
                        if(callback.isNotEmpty()){
                            callback[0].end()
                        }
                    }
                    Player.STATE_IDLE ->{

                    }
                    Player.STATE_READY ->{
                        // Only callback[0] is used. READY reports the duration in milliseconds as
                        // an Int, or 0 when player has been cleared.
                        if(callback.isNotEmpty()){
                            callback[0].getDuration(player?.duration?.toInt() ?: 0)
                        }
                    }
                }
            }
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
            }
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                Logger.d("exoPlayer error = ${error.cause?.message ?: ""}")
                if(callback.isNotEmpty()){
                    callback[0].error()
                }
            }
        })


       // The user agent is built from the package name. The HTTP factory below uses 8000 ms
       // connect and read timeouts and allows redirects between http and https.
       val userAgent =
            Util.getUserAgent(MyApplication.context, MyApplication.context.applicationInfo.packageName)
        //网络资源加载HttpDataSourceFactory
        val httpDataSourceFactory =
            DefaultHttpDataSourceFactory(
                userAgent,
                null,
                8000,
                8000,
                true
            )

        // Wrapping the HTTP factory lets the same source open local file, asset or content URIs as
        // well as network ones.
        val dataSourceFactory =
            DefaultDataSourceFactory(
                MyApplication.context,
                null,
                httpDataSourceFactory
            )

        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url))
        // The source must be set before prepare. play then sets playWhenReady, so output begins
        // once the player reaches READY.
        player?.setMediaSource(mediaSource)
        player?.prepare()

        player?.play()
    }

    @JvmStatic
    fun pausePlayer(){
        player?.pause()
    }


    @JvmStatic
    fun release(){
        if(player != null){
            player?.release()
            player = null
        }
    }
}
