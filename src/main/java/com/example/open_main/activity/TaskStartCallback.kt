/*
 * Callback for the start of a DownloadTask. It receives the task and its Listener1Model and
 * ignores both.
 */
package com.example.open_main.activity

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

internal object TaskStartCallback :
    Function2<DownloadTask, Listener1Assist.Listener1Model, Unit> {
    override fun invoke(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        // no-op
    }
}
