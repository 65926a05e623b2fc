/*
 * Closes the exam screen from the back button, asking for confirmation first unless the activity
 * is in preview mode.
 */
package com.example.open_main.activity

import android.view.View

import com.example.common.util.DialogUtils

internal class BackButtonClickListener(val activity: ManMachineActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startLogger("用户点击了返回按钮")
        if (!activity.preview)
            // The exit handler gets this listener so it can reach the activity through its
            // activity field.
            DialogUtils.getinstence().showConfirmdia(
                activity,
                "退出考试",
                "是否退出当前考试？",
                ConfirmCancelClickListener,
                ExitConfirmClickListener(this)
            )
        else activity.finish()
    }

}
