/*
 * Routes the fragment's page request to one of two model calls by position, 0 for incoming records
 * and 1 for outgoing ones, and hands the list to the attached view. Both paths turn a null
 * response, a null list or a failure into an empty list for loadSuccess, so the view is never told
 * about errors separately. Any other position sends no request, and then no callback reaches the
 * view.
 */
package com.example.open_main.modules.my_dou

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MyDouItemInfo
import com.example.open_main.model.VideoDetailModel

class MyDouRecordPresenter : BaseMvpPresenter<IMyDouRecordView>() {

    private val model = VideoDetailModel()

    fun loadData(page: Int, position: Int){
        when(position){
            0 -> {
                loadMyDouIn(page)
            }
            1->{
                loadMyDouOut(page)
            }
        }
    }

    /**
     * 0-入账）
     */
    private fun loadMyDouIn(page: Int){
        model.getMyDouIn(page, object : MyCallBack<ResponseList<MyDouItemInfo>>(){
            override fun success(data: ResponseList<MyDouItemInfo>?) {
                // A null response or a null list becomes an empty list.
                val list = data?.list ?: arrayListOf()
                // With no view attached, the result is dropped.
                getMvpView()?.loadSuccess(list)
            }
            override fun fail(e: ApiException) {
                // A failure reads as an empty page; on later pages the fragment then rolls its
                // page counter back.
                getMvpView()?.loadSuccess(arrayListOf())
            }
        })
    }

    /**
     * (1-出账）
     */
    private fun loadMyDouOut(page: Int){
        model.getMyDouOut(page, object : MyCallBack<ResponseList<MyDouItemInfo>>(){
            override fun success(data: ResponseList<MyDouItemInfo>?) {
                val list = data?.list ?: arrayListOf()
                getMvpView()?.loadSuccess(list)
            }
            override fun fail(e: ApiException) {
                getMvpView()?.loadSuccess(arrayListOf())
            }
        })
    }

}
