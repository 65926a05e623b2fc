/*
 * Drives the cue played before recording. Once the cue's duration is known, it shows the ready
 * icon, the hint text and the play controls and starts a countdown hint. When the cue ends,
 * recording begins.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.common.util.SoundPlayer
import com.example.main.R

class PlayBeforeRecordCallback(val activity: ManMachineActivity) : SoundPlayer.PlayCallBack {

        override fun end() {
            activity.startLogger("开始录音的提示音播放完成, 开始录音")
            // Recording is started only here. error() just logs, so a failed cue leaves recording
            // unstarted.
            activity.startrecord()
        }

        override fun getDuration(duration: Int) {
            activity.findViewById<ImageView>(R.id.type_img).setImageResource(R.mipmap.record_ready)
            activity.findViewById<TextView>(R.id.hint_text).visibility = View.VISIBLE
            activity.runOnUiThread(PlayBeforeRecordRunnable(this))
            activity.initProgressAndTipsUi(duration, PlayBeforeRecordHintLambda(this))
        }

        override fun getProGress(progress: Long) {

        }

        override fun error() {
            activity.startLogger("开始录音的提示音播放失败")
        }

    }
