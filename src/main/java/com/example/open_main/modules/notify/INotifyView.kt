/*
 * Notice-dialog view contract that turns the base loading and error callbacks into no-ops.
 */
package com.example.open_main.modules.notify

import com.example.common.core.BaseMvpView

interface INotifyView : BaseMvpView {
    override fun showLoding(msg: String) {}

    override fun hideLoding() {}

    override fun showerr(err: String) {}
}
