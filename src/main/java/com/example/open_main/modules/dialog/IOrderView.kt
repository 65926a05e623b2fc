/*
 * Declares the view callbacks the order presenter reports to; the loading and error hooks default
 * to empty bodies, so implementers must supply only orderLoadSuccess.
 */
package com.example.open_main.modules.dialog

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean

interface IOrderView :BaseMvpView{
    /** 加载中 */
    override fun showLoding(msg: String) {

    }

    /** 请求错误 */
    override fun showerr(err: String) {
    }

    /** 加载 结束 */
    override fun hideLoding() {
    }

    /** 提交订单成功 */
    fun orderLoadSuccess(order:OrderBean.Data, type:Int)
}
