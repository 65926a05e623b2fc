/*
 * Second exam tip dialog click listener, which also ignores the click.
 */
package com.example.open_main.activity

import android.view.View

internal object ExamTipDialogListenerTwo : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
