/*
 * Callbacks for a test analysis screen: question list, page data and title; hideDialog and
 * showTitle default to doing nothing.
 */
package com.example.open_main.view

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView

interface TestAnalysisView : BaseMvpView {
    fun loadSuccess(list: List<QuestionListBean>)
    fun showpage(datums: HttpExciseTestPageBean.Data)
    fun hideDialog()=Unit
    fun showTitle(title: String)=Unit

}
