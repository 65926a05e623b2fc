/*
 * Handles a click on FocusUsActivity. It hides the back icon and share_code, shows title_view,
 * then shows a wait dialog that a Timer dismisses about 100 ms later.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.main.R
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.ruffian.library.widget.RTextView
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

internal class FocusUsClickListener(private val activity: FocusUsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // INVISIBLE hides these views but keeps their space in the layout. This listener does not
        // make them visible again.
        activity.findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
        activity.findViewById<RTextView>(R.id.share_code).visibility = View.INVISIBLE
        activity.findViewById<TextView>(R.id.title_view).visibility = View.VISIBLE
        // The cast throws ClassCastException if the chained builder returns something other than a
        // TipDialog.
        val waitDialog: TipDialog =
            WaitDialog.build(activity)
                .setMessage("请稍候")
                .setCancelable(true)
                .setOnDismissListener(OnDismissListener { }) as TipDialog
        waitDialog.showNoAutoDismiss()
        // The new thread only schedules the Timer, and doDismiss runs on the Timer's own thread
        // after the delay.
        thread {
            // 稍后关闭等待框
            Timer().schedule(object: TimerTask() {
                override fun run() {
                    waitDialog.doDismiss()
                }

            }, 100)
        }
    }
}
