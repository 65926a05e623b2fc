/*
 * Defines the callbacks a micro-haggle screen receives, with empty defaults for the base loading
 * and error hooks so implementers may leave them out.
 */
package com.example.open_main.modules.micro_haggle

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.HaggleItemWrapper

interface IMicroHaggleView:BaseMvpView{
    fun dataLoadSuccess(list:List<HaggleItemWrapper>)
    fun showErrorMsg()
    fun openWebActivity(url:String)
    fun countDownSuccess(timeMill: Long)

    override fun hideLoding() {}

    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}
}
