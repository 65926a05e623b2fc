// The articles (big questions) of one reading book, page by page.
package com.example.open_main.modules.kewairead

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BigQuestionBean

interface IKeiWaiReadTabItemView : BaseMvpView {
    fun listLoadSuccess(list: MutableList<BigQuestionBean.Datum>)
}
