/*
 * Turns the fragment's tab, type and page into a request to ErrorProblemModel and reports the
 * outcome through the view interface. loadWrongQuestionsListInfo picks a time filter and an
 * endpoint. Both loaders report a failure or an empty response as an empty list, and send
 * non-empty responses through formatWrongQuestionsListInfo, which decides which group is expanded.
 * Deletion forwards the child's id and pid and notifies the view only on success.
 */
package com.example.open_main.modules.wrong_questions

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.ErrorProblemModel
import com.example.open_main.model.WrongQuestionsChildItemInfo
import com.example.open_main.model.WrongQuestionsItemInfo

class WrongQuestionsTabPresenter: BaseMvpPresenter<IWrongQuestionsTabView>() {
    private val errorProblemModel = ErrorProblemModel()

    fun loadWrongQuestionsListInfo(position: Int, typeId: Int, tabIndex: Int, page: Int, lastExpandId: Int?) {
        // Traced: tabIndex 1 gives 2, 2 gives 3, 3 gives 6, and 0 or any other value gives null.
        val timeType = when(tabIndex) {
            1 -> 2
            2 -> 3
            3 -> 6
            else -> null
        }
        // Only position 0 issues a request.
        when(position) {
            0 -> {
                // typeId 3 uses the listen endpoint, with typeId passed as classiOneId.
                if (typeId == 3) {
                    loadWrongQuestionExerciseListen(timeType, typeId, page, lastExpandId)
                } else {
                    loadWrongQuestionExerciseOther(typeId, timeType, page, lastExpandId)
                }
            }
        }
    }

    private fun loadWrongQuestionExerciseListen(timeType: Int?, classiOneId: Int, page: Int, lastExpandId: Int?) {
        errorProblemModel.getWrongQuestionsWithListenListInfo(timeType, classiOneId, page, object : MyCallBack<ResponseList<WrongQuestionsItemInfo>>() {
            // The failure is sent as an empty list, so the fragment finishes its refresh and rolls
            // back the page exactly as it does for no data.
            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(arrayListOf())
            }

            override fun success(data: ResponseList<WrongQuestionsItemInfo>?) {
                val list = data?.list ?: arrayListOf()
                // An empty list skips formatting, which relies on first() and would throw on an
                // empty list.
                if (list.isEmpty()) {
                    mvpView?.dataLoadSuccess(list)
                } else {
                    formatWrongQuestionsListInfo(list, lastExpandId)
                }
            }
        })
    }

    private fun loadWrongQuestionExerciseOther(typeId: Int, timeType: Int?, page: Int, lastExpandId: Int?) {
        errorProblemModel.loadWrongQuestionExerciseOther(typeId, timeType, page, object : MyCallBack<ResponseList<WrongQuestionsItemInfo>>() {
            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(arrayListOf())
            }

            override fun success(data: ResponseList<WrongQuestionsItemInfo>?) {
                val list = data?.list ?: arrayListOf()
                if (list.isEmpty()) {
                    mvpView?.dataLoadSuccess(list)
                } else {
                    formatWrongQuestionsListInfo(list, lastExpandId)
                }
            }
        })
    }

    private fun formatWrongQuestionsListInfo(list: List<WrongQuestionsItemInfo>, lastExpandId: Int?) {
        val temList = arrayListOf<WrongQuestionsItemInfo>()
        list.forEach {
            // A group is expanded only when its id equals lastExpandId, and a null id leaves every
            // group collapsed.
            it.isExpanded = lastExpandId != null && it.id == lastExpandId
            temList.add(it)
        }
        val expandFlag = temList.find { it.isExpanded }
        // When nothing matched, the first group is expanded. For example, lastExpandId 7 with ids
        // [3, 5] expands group 3.
        if (expandFlag == null) {
            temList.first().isExpanded = true
        }
        mvpView?.dataLoadSuccess(temList)
    }

    fun deleteWrongQuestions(info: WrongQuestionsChildItemInfo) {
        errorProblemModel.deleteWrongQuestions(info.id, info.pid, object : MyCallBack<String>() {
            override fun fail(e: ApiException) {
            }

            override fun success(data: String?) {
                // Only success reaches the view, which then shows a toast and refreshes.
                mvpView?.wrongQuestionsDeleteSuccess()
            }
        })
    }
}
