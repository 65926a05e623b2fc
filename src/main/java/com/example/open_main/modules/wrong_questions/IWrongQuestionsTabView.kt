/*
 * View contract for a wrong-question list tab; loading and error hooks are no-ops, leaving data
 * delivery and delete confirmation to implementers.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.core.BaseMvpView
import com.example.open_main.model.WrongQuestionsItemInfo

interface IWrongQuestionsTabView : BaseMvpView {
    fun dataLoadSuccess(list: List<WrongQuestionsItemInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

    fun wrongQuestionsDeleteSuccess()
}
