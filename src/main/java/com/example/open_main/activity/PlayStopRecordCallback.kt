/*
 * Drives the cue played when recording stops. Once the cue's duration is known, it resets and
 * hides the circular record progress, shows the ready icon, the hint and the play controls, and
 * starts the stop countdown hint. When the cue ends, the chime plays.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.common.util.SoundPlayer
import com.example.common.view.CircularProgressView2
import com.example.main.R

class PlayStopRecordCallback(val activity: ManMachineActivity) : SoundPlayer.PlayCallBack {

        override fun end() {
            activity.startLogger("停止录音的提示音播放成功,开始播放叮咚哦提示音")
            activity.playdingdong()
        }

        override fun getDuration(duration: Int) {
            // Zeroing the progress before hiding the view clears this recording's progress from
            // it.
            activity.findViewById<CircularProgressView2>(R.id.record_img).setProgress(0, 0L)
            activity.findViewById<CircularProgressView2>(R.id.record_img).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.type_img).setImageResource(R.mipmap.record_ready)
            activity.findViewById<TextView>(R.id.hint_text).visibility = View.VISIBLE
            activity.runOnUiThread(PlayStopRecordRunnable(this))
            activity.initProgressAndTipsUi(duration, PlayStopRecordHintLambda(this))
        }

        override fun getProGress(progress: Long) {
        }

        override fun error() {
            activity.startLogger("停止录音的提示音播放失败")
        }

    }
