package com.example.login.view

import com.example.common.core.BaseMvpView

interface RegisterView : BaseMvpView {
    fun startcount()

    fun showmsg(s: String)

    /** After a register: isImprove and the token; after a password reset: both empty. */
    fun jumptocomplateinfo(isPerfect: IntArray, token: String)
}
