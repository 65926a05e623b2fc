/*
 * Connects the search screen to VideoDetailModel. It forwards the user, query and page to
 * getAuthVideoListInfo and routes the callback to the attached view's searchSuccess or showerr.
 */
package com.example.open_main.modules.tea_search

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.model.VideoDetailModel

class TeaSearchPresenter:BaseMvpPresenter<ITeaSearchView>() {
    private val model = VideoDetailModel()

    fun searchTeaVideo( userId:String,content:String,paged: Int){
        model.getAuthVideoListInfo(userId,null,null,null,paged,content,object : MyCallBack<ResponseList<RecommendItemInfo>>() {
            override fun success(data: ResponseList<RecommendItemInfo>?) {
                // A null response or list becomes an empty list, so the view still stops its
                // indicators and shows its empty view.
                getMvpView()?.searchSuccess(data?.list?: arrayListOf())
            }

            override fun fail(e: ApiException) {
                // Failures go to showerr, which stops the indicators and keeps the list shown.
                getMvpView()?.showerr(e.displayMessage)
            }
        })
    }

}
