/*
 * Contract for the paper detail screen; the loading and error hooks get empty defaults, so
 * implementers only supply message and detail callbacks.
 */
package com.example.open_main.modules.paper.paper_detail

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.PaperSubItemInfo

interface IPaperDetailView : BaseMvpView {
    override fun showLoding(msg: String) {

    }

    override fun showerr(err: String) {

    }

    override fun hideLoding() {

    }

    fun showErrorMsg(msg: String)

    fun paperDetailLoadSuccess(info: PaperSubItemInfo)
}
