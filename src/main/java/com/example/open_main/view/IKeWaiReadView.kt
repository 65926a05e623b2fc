// The reading screen (课外阅读 / 每日英语); its tabs load their own lists, so it shows nothing itself.
package com.example.open_main.view

import com.example.common.core.BaseMvpView

interface IKeWaiReadView : BaseMvpView {
    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {}
}
