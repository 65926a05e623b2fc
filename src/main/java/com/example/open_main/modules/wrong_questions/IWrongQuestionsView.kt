/*
 * View contract for the wrong-question screen that receives its tab list and toggles between empty
 * and content layouts; loading and error hooks do nothing.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.core.BaseMvpView
import com.example.open_main.model.WrongTabItemInfo

interface IWrongQuestionsView : BaseMvpView {

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

    fun tabLoadSuccess(list: List<WrongTabItemInfo>)

    fun showEmptyUi()

    fun showContentUi()
}
