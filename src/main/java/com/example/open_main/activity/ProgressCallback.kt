/*
 * Download progress callback that takes the task, block index, current offset and total length and
 * ignores them.
 */
package com.example.open_main.activity

import com.liulishuo.okdownload.DownloadTask

internal object ProgressCallback :
    Function4<DownloadTask, Int, Long, Long, Unit> {
    override fun invoke(task: DownloadTask, blockIndex: Int, currentOffset: Long, totalLength: Long) {
        // no-op
    }
}
