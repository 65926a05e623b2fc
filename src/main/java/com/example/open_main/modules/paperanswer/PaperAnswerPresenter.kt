/*
 * Forwards list requests to ExerciseModel and passes the outcome to the attached view. A success
 * sends the list, or an empty one if none came back. A failure also sends an empty list, so the
 * view always finishes its refresh.
 */
package com.example.open_main.modules.paperanswer

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.model.ExerciseModel

class PaperAnswerPresenter: BaseMvpPresenter<IPaperAnswerView>() {

    private var exerciseModel = ExerciseModel()

    fun loadPaperAnswerListInfo(groupId: Int, page: Int) {

        exerciseModel.loadPaperAnswerListInfo(groupId, page, object : MyCallBack<ResponseList<ListenItemInfo>>(){
            override fun success(data: ResponseList<ListenItemInfo>?) {
                // A null response or null list becomes an empty list.
                val listData = data?.list?: mutableListOf()
                mvpView?.paperAnswerLoadSuccess(listData)
            }

            override fun fail(e: ApiException) {
                // The view cannot tell a failure from an empty page; on a page after the first,
                // this leads the fragment to step its page back.
                mvpView?.paperAnswerLoadSuccess(mutableListOf())
            }

        } )
    }
}
