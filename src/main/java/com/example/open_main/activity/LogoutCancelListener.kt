package com.example.open_main.activity

import android.view.View

/** Cancel action of the logout dialog: the dialog closes and the student stays logged in. */
internal class LogoutCancelListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
