/*
 * Defines the view side of the paper-answer list. The loading and error hooks default to no-ops,
 * so an implementer only has to handle the delivered list.
 */
package com.example.open_main.modules.paperanswer

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ListenItemInfo

interface IPaperAnswerView: BaseMvpView {
    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    fun paperAnswerLoadSuccess(list: List<ListenItemInfo>)
}
