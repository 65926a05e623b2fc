/*
 * View contract for the homework wrong-question list; loading and error callbacks default to
 * no-ops, so implementers only handle dataLoadSuccess.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.core.BaseMvpView
import com.example.open_main.model.WrongHomeWorkItemInfo

interface IQrongQuestionsWorkTabView : BaseMvpView {
    fun dataLoadSuccess(list: List<WrongHomeWorkItemInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
