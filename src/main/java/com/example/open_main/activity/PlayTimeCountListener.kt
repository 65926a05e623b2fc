package com.example.open_main.activity

import com.example.common.util.TimeCountUtil

/** Counts through an mp3's length; the mp3's own end or error drives the flow, so ticks show nothing. */
internal class PlayTimeCountListener(private val callback: Mp3PlayCallBack) : TimeCountUtil.TimeCountListener {
    override fun onCount(millisUntilFinished: Long) {
    }

    override fun onFinish() {
    }
}
