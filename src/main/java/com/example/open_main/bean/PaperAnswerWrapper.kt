/*
 * Binds a listening item to its download task and queries that task's status for completion and
 * percent progress.
 */
package com.example.open_main.bean

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

data class PaperAnswerWrapper(
    val info : ListenItemInfo,
    val task : DownloadTask
)
{
    fun isDownLoad(): Boolean {
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED
    }
    fun getProgress():Int{
        val info = StatusUtil.getCurrentInfo(task)
        // Missing info yields 0/1, so 0; for example, 512 of 2048 bytes gives 25.
        return ((info?.totalOffset ?:0L).toDouble() / (info?.totalLength ?:1L).toDouble() * 100).toInt()
    }
}
