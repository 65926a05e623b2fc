/*
 * View contract for the paper grid; only paperListLoadSuccess must be implemented, and the loading
 * and error hooks default to no-ops.
 */
package com.example.open_main.modules.paper_listener

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ResItemInfo

interface IPaperListenerView : BaseMvpView {
    override fun hideLoding() {}

    fun paperListLoadSuccess(list: List<ResItemInfo>)

    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}
}
