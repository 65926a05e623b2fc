/*
 * Fetches the tab list for one of two record categories and passes the result to the attached
 * view. Both loaders handle results the same way: tabs present means showContentUi followed by
 * tabLoadSuccess, and null, empty or failed results mean showEmptyUi. Calls use mvpView?, so they
 * are skipped while no view is attached.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.ErrorProblemModel
import com.example.open_main.model.WrongTabItemInfo

class WrongQuestionsPresenter : BaseMvpPresenter<IWrongQuestionsView>() {
    private val errorProblemModel = ErrorProblemModel()

    fun getTabListInfo(position : Int) {
        // Position 0 loads exercise records and 1 loads homework records; any other value makes no
        // request and leaves the view unchanged.
        if (position == 0) {
            getExerciseRecordTypeListInfo()
        }else if (position == 1) {
            getHomeWorkRecordTypeListInfo()
        }
    }
    //练习记录 错题本
    private fun getExerciseRecordTypeListInfo() {
        errorProblemModel.getExerciseRecordTypeListInfo(object : MyCallBack<List<WrongTabItemInfo>>() {
            override fun success(data: List<WrongTabItemInfo>?) {
                // A null response is treated like an empty list.
                val list = data?: mutableListOf()
                if (list.isEmpty()) {
                    mvpView?.showEmptyUi()
                } else {
                    // The content state is shown before the tabs are delivered.
                    mvpView?.showContentUi()
                    mvpView?.tabLoadSuccess(list)
                }
            }

            override fun fail(e: ApiException) {
                // A failure is shown as the empty state, and the exception is not passed on to the
                // view.
                mvpView?.showEmptyUi()
            }
        })
    }
    //作业记录 错题本
    private fun getHomeWorkRecordTypeListInfo() {
        errorProblemModel.getHomeWorkRecordTypeListInfo(object : MyCallBack<List<WrongTabItemInfo>>() {
            override fun success(data: List<WrongTabItemInfo>?) {
                val list = data?: mutableListOf()
                if (list.isEmpty()) {
                    mvpView?.showEmptyUi()
                } else {
                    mvpView?.showContentUi()
                    mvpView?.tabLoadSuccess(list)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyUi()
            }
        })
    }


}
