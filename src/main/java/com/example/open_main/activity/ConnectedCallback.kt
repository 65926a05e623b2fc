/*
 * Connected callback for a DownloadTask that receives the task, block count and total length and
 * does nothing with them.
 */
package com.example.open_main.activity

import com.liulishuo.okdownload.DownloadTask

internal object ConnectedCallback :
    Function3<@ParameterName(name = "task") DownloadTask, @ParameterName(
        name = "blockCount"
    ) Long, @ParameterName(name = "totalLength") Long, Unit> {
    override fun invoke(task: DownloadTask, blockCount: Long, totalLength: Long) {
        // no-op
    }
}
