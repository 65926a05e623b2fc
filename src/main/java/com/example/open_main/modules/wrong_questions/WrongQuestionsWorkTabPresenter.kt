/*
 * Turns the fragment's tab index and page into a wrong-homework request and reports the outcome to
 * the attached view.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.ErrorProblemModel
import com.example.open_main.model.WrongHomeWorkItemInfo

/**
 * 错题任务Tab
 */
class WrongQuestionsWorkTabPresenter : BaseMvpPresenter<IQrongQuestionsWorkTabView>() {

    private val errorProblemModel = ErrorProblemModel()

    fun loadWrongQuestionsListInfo(typeId: Int, tabIndex: Int, page: Int) {
        // Tabs 1, 2 and 3 become 2, 3 and 6; tab 0 or any other index sends null. Example: tab
        // index 3 requests with 6.
        errorProblemModel.loadWrongQuestionHomeWork(typeId, when(tabIndex) {
            1 -> 2
            2 -> 3
            3 -> 6
            else -> null
        }, page, object : MyCallBack<ResponseList<WrongHomeWorkItemInfo>>(){
            override fun success(data: ResponseList<WrongHomeWorkItemInfo>?) {
                // A null response or a null list arrives as an empty list.
                mvpView?.dataLoadSuccess((data?.list ?: mutableListOf()))
            }

            override fun fail(e: ApiException) {
                // A failure is delivered as an empty list, so the view handles it the same way as
                // a page with no data.
                mvpView?.dataLoadSuccess(mutableListOf())
            }
        })
    }
}
