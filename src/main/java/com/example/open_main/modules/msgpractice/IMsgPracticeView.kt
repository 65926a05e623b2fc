// An area-practice notice: opens the paper when allowed, otherwise offers VIP or a purchase.
package com.example.open_main.modules.msgpractice

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.BuyInfo
import com.example.open_main.bean.OrderBean

interface IMsgPracticeView : BaseMvpView {
    fun hideDialog()

    fun showNoLoadFailureMsg()

    fun openTestInfoActivity()

    fun showDialog(info: BuyInfo)

    fun showShareDia(data: OrderBean.Data, price: List<BookThreeBean.Unit>, amount: String)

    fun openVipActivity()

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {}
}
