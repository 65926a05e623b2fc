/*
 * Defines the callbacks ContestPagerPresenter uses to drive the pager screen. The loading and
 * error hooks from BaseMvpView get empty bodies, so an implementer only has to handle the
 * contest-specific callbacks.
 */
package com.example.open_main.modules.contest_pager

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.CompleteTrainWrapper
import com.example.open_main.bean.OrderBean

interface IContestPagerView : BaseMvpView {
    fun hideBottomUi()
    fun showBottomUi()
    fun showErrorMsg()
    fun loadSuccess(list: List<CompleteTrainWrapper>)
    fun openActivity(id: String)
    fun alonePriceLoadSuccess(price: String)
    /**
     * The amount defaults to an empty string when the caller omits it.
     */
    fun showShareDia(data: OrderBean.Data, amount: String = "")

    override fun hideLoding() {}

    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}
}
