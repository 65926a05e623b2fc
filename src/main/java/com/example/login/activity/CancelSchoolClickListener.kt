package com.example.login.activity

import android.app.Dialog
import android.view.View

/**
 * The 取消 button of the 学校 picker: closes the picker and keeps the 学校 chosen before.
 */
class CancelSchoolClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
