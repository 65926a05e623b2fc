/*
 * Turns countdown ticks into elapsed time: each tick subtracts the remaining milliseconds from
 * duration, formats the difference as mm:ss and passes the string to onCount.
 */
package com.example.open_main.modules.man_machine_two

import com.example.common.util.DateUtils
import com.example.common.util.TimeCountUtil
import java.sql.Date

internal class ProgressTipsTimeCountListener(
    private val onCount: (String) -> Unit,
    private val duration: Int
) : TimeCountUtil.TimeCountListener {
    override fun onCount(millisUntilFinished: Long) {
        // Example: a duration of 90000 with 30000 left gives 60000 ms elapsed.
        val time: String = DateUtils.dateFormat(
            Date(duration - millisUntilFinished),
            "mm:ss"
        )
        onCount.invoke(time)
    }

    override fun onFinish() {

    }
}
