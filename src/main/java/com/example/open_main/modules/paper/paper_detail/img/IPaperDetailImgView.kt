/*
 * View contract the presenter calls back into; loading and error callbacks are no-ops, so
 * implementers supply only showShareDia.
 */
package com.example.open_main.modules.paper.paper_detail.img

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean

interface IPaperDetailImgView:BaseMvpView {
    override fun showLoding(msg: String) {}
    override fun hideLoding() {}
    override fun showerr(err: String) {}
    fun showShareDia(data: OrderBean.Data,price:String)
}
