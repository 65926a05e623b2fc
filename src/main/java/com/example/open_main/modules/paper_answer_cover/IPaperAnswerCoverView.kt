/*
 * View contract for the answer cover list: the loading and error hooks are empty defaults, so
 * implementers only have to handle paperListLoadSuccess.
 */
package com.example.open_main.modules.paper_answer_cover

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ResItemInfo

interface IPaperAnswerCoverView:BaseMvpView {
    fun paperListLoadSuccess(list:List<ResItemInfo>)

    override fun showLoding(msg:String){}

    override fun hideLoding(){}

    override fun showerr(err:String){}
}
