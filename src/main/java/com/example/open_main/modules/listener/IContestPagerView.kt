/*
 * Contract for the contest-paper list: one list callback, with the base loading and error hooks
 * defaulted to do nothing.
 */
package com.example.open_main.modules.listener

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ContestPagerInfo

interface IContestPagerView : BaseMvpView {
    override fun hideLoding() {}

    fun listLoadSuccess(list: List<ContestPagerInfo>)

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
