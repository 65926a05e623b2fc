/*
 * Extends the JzvdStd player with a trial-viewing notice and a purchase panel, and passes playback
 * events to the host through replaceable lambdas. The host assigns onProgress, onProgressChange,
 * buyLesson and onPause, which the player calls from its progress, click and pause hooks.
 * stopPlay, showTryViewUi, showGoBuyUi and showContainerUi switch between the controls container,
 * the trial notice and the buy panel, and resetUi restores normal controls each time playback
 * prepares. initFirstSeek stores a start position that is applied at the next transition to
 * playing.
 */
package com.example.open_main.modules.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.JzvdStd
import com.example.main.R

class JZVideo(context: Context, attrs: AttributeSet) : JzvdStd(context, attrs) {
    private var frameBuy: FrameLayout? = null
    private var rlContainer: RelativeLayout? = null
    private var linearBuy: LinearLayout? = null
    private var tvViewLength: TextView? = null
    /**
     * Pending start position, stored by initFirstSeek and cleared once onStatePlaying seeks to it;
     * zero means there is no pending seek.
     */
    private var firstSeek: Long = 0

    /**
     * Receives the position and then the duration on each progress update.
     */
    var onProgress: (p: Long, d: Long) -> Unit = { _, _ -> }

    var onProgressChange: () -> Unit = {}

    var buyLesson: () -> Unit = {}

    /**
     * Receives the playback position captured at the moment the player pauses.
     */
    var onPause: (time: Long) -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.jz_video
    }

    override fun setUp(jzDataSource: JZDataSource?, screen: Int) {
        super.setUp(jzDataSource, screen)
        // The title is hidden in normal screen and made visible only by gotoFullscreen.
        titleTextView?.visibility = INVISIBLE
    }

    override fun changeUiToPreparing() {
        super.changeUiToPreparing()
        // Re-enables seeking and hides the trial notice that stopPlay may have left behind, so
        // each new preparation starts with normal controls.
        resetUi()
    }

    override fun gotoFullscreen() {
        super.gotoFullscreen()
        titleTextView?.visibility = VISIBLE
    }

    /**
     * Moves the player out of the window's decor view and back into the last saved container, at
     * its original index and with its original layout params, then pops that container, switches
     * to normal screen, restores status bar, orientation and system UI, and hides the title.
     */
    override fun gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis()
        val vg =
            JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup
        vg.removeView(this)
        // Another player already at blockIndex is removed so the two do not sit side by side.
        if (CONTAINER_LIST.last.getChildAt(blockIndex) is JzvdStd) {
            CONTAINER_LIST.last.removeViewAt(blockIndex)
        }
        CONTAINER_LIST.last.addView(this, blockIndex, blockLayoutParams)
        CONTAINER_LIST.pop()
        setScreenNormal()
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(jzvdContext, NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
        titleTextView?.visibility = INVISIBLE

    }

    /**
     * The time label is updated before the base handling, then both host lambdas are notified.
     */
    override fun onProgress(progress: Int, position: Long, duration: Long) {
        currentTimeTextView?.text = JZUtils.stringForTime(position)
        super.onProgress(progress, position, duration)
        onProgress(position,duration)
        onProgressChange()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Clearing firstSeek after the first seek keeps later resumes from pause from jumping back
        // to the stored position.
        if (firstSeek.toInt() != 0) {
            mediaInterface?.seekTo(firstSeek)
            firstSeek = 0
        }
    }

    override fun init(context: Context?) {
        super.init(context)
        linearBuy = findViewById(R.id.ll_buy)
        tvViewLength = findViewById(R.id.tv_view_length)
        frameBuy = findViewById(R.id.frame_go_buy)
        rlContainer = findViewById(R.id.rl_container)
        findViewById<TextView>(R.id.tv_buy_lesson).setOnClickListener {
            buyLesson()
        }
    }

    override fun dissmissControlView() {
        // Controls are hidden only outside the normal, error and completed states, and the change
        // is posted to the view's message queue; the thin bottom progress bar is shown in every
        // screen mode except tiny.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        // Stopping the progress timer here prevents further onProgress calls while paused.
        cancelProgressTimer()
        val c = getCurrentPositionWhenPlaying()
        onPause(c)
    }

    /**
     * Ends the trial: freeTimeLength seconds becomes a millisecond position, so 30 gives 30000,
     * and with a 120000 ms duration the bar is set to 25. Playback is then moved to that position
     * and paused, seeking and touch are disabled, and the buy panel replaces the controls
     * container.
     */
    fun stopPlay(freeTimeLength: Int, duration: Long) {
        val seekToInAdvance = (freeTimeLength * 1000).toLong()
        progressBar.progress = (seekToInAdvance.toDouble() / duration * 100).toInt()
        mediaInterface.seekTo(seekToInAdvance)
        mediaInterface.pause()
        onStatePause()
        currentTimeTextView.text = JZUtils.stringForTime(seekToInAdvance)
        startButton?.visibility = INVISIBLE
        progressBar?.isEnabled = false
        textureViewContainer?.isEnabled = false
        linearBuy?.visibility = View.VISIBLE
        bottomContainer?.visibility = View.VISIBLE
        tvViewLength?.text = "试看${freeTimeLength}秒钟，观看完整视频请"
        rlContainer?.visibility = View.GONE
        frameBuy?.visibility = View.VISIBLE
    }

    /**
     * Returns early while the trial notice is already visible, so repeated calls leave the panels
     * as they are; otherwise it shows the notice with the controls container and keeps the buy
     * panel hidden.
     */
    fun showTryViewUi(freeTimeLength: Int) {
        if (linearBuy?.visibility == View.VISIBLE) {
            return
        }
        rlContainer?.visibility = View.VISIBLE
        linearBuy?.visibility = View.VISIBLE
        tvViewLength?.text = "试看${freeTimeLength}秒钟，观看完整视频请"
        frameBuy?.visibility = View.GONE
    }

    /**
     * Pauses only when a media interface exists; unlike stopPlay, it leaves the progress bar and
     * touch enabled.
     */
    fun showGoBuyUi() {
        if (mediaInterface != null) {
            mediaInterface?.pause()
            onStatePause()
        }
        rlContainer?.visibility = View.GONE
        frameBuy?.visibility = View.VISIBLE
    }
    /**
     * Reverses showGoBuyUi's panel swap without resuming playback.
     */
    fun showContainerUi(){
        frameBuy?.visibility = View.GONE
        rlContainer?.visibility = View.VISIBLE
    }

    fun hideStartBtn() {
        if (startButton != null) {
            startButton?.visibility = View.INVISIBLE
        }
    }

    private fun resetUi() {
        progressBar?.isEnabled = true
        textureViewContainer?.isEnabled = true
        linearBuy?.visibility = View.GONE
        rlContainer?.visibility = View.VISIBLE
    }

    fun initFirstSeek(firstSeek: Long) {
        this.firstSeek = firstSeek
    }
}
