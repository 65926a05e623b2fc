/*
 * Declares the callbacks the presenter calls on the record screen. The base loading and error
 * hooks get empty bodies, so implementers need not override them.
 */
package com.example.open_main.modules.haggle_record

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.HaggleItemWrapper

interface IHaggleRecordView : BaseMvpView {
    fun showErrorMsg()

    fun dataLoadSuccess(list: List<HaggleItemWrapper>)

    fun deleteSuccess()

    fun openWebActivity(url : String)

    fun countDownSuccess(timeMill : Long)

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }
}
