/*
 * Confirms leaving the exam: it logs the choice and finishes the activity it reaches through the
 * back-button listener.
 */
package com.example.open_main.activity

import android.view.View

internal class ExitConfirmClickListener(private val backButtonListener: BackButtonClickListener) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        backButtonListener.activity.startLogger("弹出对话框, 用户点击退出考试, 退出了页面")
        backButtonListener.activity.finish()

    }
}
