package com.example.login.activity

import android.app.Dialog
import android.view.View

/**
 * The 取消 button of the 年级 picker: closes the picker and keeps the 年级 chosen before.
 */
class CancelGradeClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
