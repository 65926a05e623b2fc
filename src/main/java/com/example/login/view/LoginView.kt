package com.example.login.view

import com.example.common.core.BaseMvpView

interface LoginView : BaseMvpView {
    /** Starts the resend countdown of the code button. */
    fun startcount()

    fun showmsg(s: String)

    /** isPerfect holds studentDTO.isImprove (0: profile still to complete). */
    fun jumptocomplateinfo(isPerfect: IntArray, token: String)
}
