// Teacher-pushed area assignments, page by page.
package com.example.open_main.modules.msgarea

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MsgAreaInfo

interface IMsgAreaView : BaseMvpView {
    fun dataLoadSuccess(list: List<MsgAreaInfo>)

    /** An assignment was marked read: reload the list. */
    fun refreshItem()

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {}
}
