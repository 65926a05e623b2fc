// Callbacks of the pay screen (PayActivity): the order got paid, or a message to show.
package com.example.open_main.modules.pay

import com.example.common.core.BaseMvpView

interface IPayAView : BaseMvpView {
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    fun finishSelf()

    fun showMsg(msg: String)
}
