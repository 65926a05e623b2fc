/*
 * Turns countdown ticks into elapsed-time text and hands that text to a callback the caller
 * supplies.
 */
package com.example.open_main.activity

import com.example.common.util.DateUtils
import com.example.common.util.TimeCountUtil

import java.sql.Date

internal class CountProgressListener(private val onCount: (String) -> Unit, private val duration: Int) : TimeCountUtil.TimeCountListener {
    override fun onFinish() {

    }

    override fun onCount(millisUntilFinished: Long) {
        // Elapsed time is the duration minus the time left. For example, duration 60000 with 45000
        // left passes 15000 ms to the mm:ss format.
        onCount.invoke(DateUtils.dateFormat(Date(duration - millisUntilFinished), "mm:ss"))
    }

}
