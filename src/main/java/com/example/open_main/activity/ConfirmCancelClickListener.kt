package com.example.open_main.activity

import android.view.View

/** Cancel action of the exit dialog: the dialog closes and the exam goes on. */
internal object ConfirmCancelClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
