// Callbacks of a pay page (PayCodeFragment): the QR content to show for the order.
package com.example.open_main.modules.pay

import com.example.common.core.BaseMvpView

interface IPayCodeView : BaseMvpView {
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    fun showPayCode(url: String)
}
