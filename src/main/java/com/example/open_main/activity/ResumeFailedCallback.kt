/*
 * Callback for a DownloadTask whose resume failed. It receives the cause and does nothing with it.
 */
package com.example.open_main.activity

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

internal object ResumeFailedCallback :
    Function2<DownloadTask, ResumeFailedCause, Unit> {
    override fun invoke(task: DownloadTask, cause: ResumeFailedCause) {
        // no-op
    }
}
