/*
 * Callbacks for a VIP purchase screen: the VIP menu list, order data to share, an info refresh and
 * a test-VIP result.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean

interface PayForVipView : BaseMvpView {
    /**
     * The three base loading and error hooks are overridden as no-ops, so nothing shows through
     * them.
     */
    override fun showLoding(msg: String) {}
    override fun hideLoding() {}
    override fun showerr(err: String) {}
    fun showVipList(data: List<VipMenuBean.VipList>)
    fun toShareVip(payUrl: OrderBean.Data)
    fun refreshInfo()
    fun openTestvipSuccess(msg: String?)
}
