/*
 * Callback contract for a points-record list screen: loadSuccess receives the records, and the
 * loading and error hooks default to doing nothing.
 */
package com.example.open_main.modules.my_dou

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MyDouItemInfo

interface IMyDouRecordView : BaseMvpView {
    fun loadSuccess(list: List<MyDouItemInfo>)

    override fun showLoding(msg: String?) {}
    override fun hideLoding() {}
    override fun showerr(err: String?) {}
}
