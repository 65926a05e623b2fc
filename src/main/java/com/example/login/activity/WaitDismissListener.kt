package com.example.login.activity

import com.kongzue.dialog.interfaces.OnDismissListener

/**
 * Told when the "正在提交" wait dialog of CompleteActivity closes, by hideDialog or by the user
 * cancelling it. Closing it does not stop the request: the reply still arrives and is shown.
 */
object WaitDismissListener : OnDismissListener {
    override fun onDismiss() {
    }
}
