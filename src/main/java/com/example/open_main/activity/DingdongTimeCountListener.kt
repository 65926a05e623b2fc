package com.example.open_main.activity

import com.example.common.util.TimeCountUtil

/** Counts through the dingdong sound; the sound's own end moves the pager on, so ticks show nothing. */
internal class DingdongTimeCountListener(private val callback: DingdongPlayCallback) : TimeCountUtil.TimeCountListener {
    override fun onCount(millisUntilFinished: Long) {
    }

    override fun onFinish() {
    }
}
