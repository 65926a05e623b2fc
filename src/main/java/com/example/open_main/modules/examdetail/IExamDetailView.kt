/*
 * View contract the presenter drives: loading and error callbacks default to no-ops, leaving the
 * row list and payment callbacks to implement.
 */
package com.example.open_main.modules.examdetail

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExamDetailItemWrapper
import com.example.open_main.bean.OrderBean

interface IExamDetailView :BaseMvpView{
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {

    }
    fun  paperListLoadSuccess(list: MutableList<ExamDetailItemWrapper>)

    fun  openPayActivity(info: OrderBean.Data ,price : String)

}
