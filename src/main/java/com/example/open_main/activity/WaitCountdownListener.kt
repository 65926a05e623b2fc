/*
 * Runs the preparation countdown before recording. Each tick shows the ready icon and the
 * remaining time in the hint text, then posts a tick UI update. At the end it posts a finish UI
 * update, logs, and starts the pre-recording cue.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.common.util.DateUtils
import com.example.common.util.TimeCountUtil
import com.example.main.R

import java.sql.Date

class WaitCountdownListener(val activity: ManMachineActivity) : TimeCountUtil.TimeCountListener {
    override fun onFinish() {
        activity.runOnUiThread(WaitFinishUiRunnable(this))
        activity.startLogger("准备完成,开始播放开始录音的提示音")
        activity.startPlayAudioBeforeRecord()
    }

    override fun onCount(millisUntilFinished: Long) {
        activity.findViewById<ImageView>(R.id.type_img).setImageResource(R.mipmap.record_ready)
        if (activity.findViewById<TextView>(R.id.hint_text).visibility != View.VISIBLE)
            activity.findViewById<TextView>(R.id.hint_text).visibility = View.VISIBLE
        // The remaining milliseconds are wrapped in a Date and formatted with the mm:ss pattern
        // after the preparation label.
        activity.findViewById<TextView>(R.id.hint_text).text =
                "准备时间  ${DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")} "
        activity.runOnUiThread(WaitTickUiRunnable(this))
    }
}
