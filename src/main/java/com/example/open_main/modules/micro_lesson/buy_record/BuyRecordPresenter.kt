/*
 * Fetches one page of purchase records from VideoDetailModel and forwards it to the attached view,
 * if there is one. Both success and failure end in buyRecordLoadSuccess, so the screen's refresh
 * and load-more indicators are finished either way.
 */
package com.example.open_main.modules.micro_lesson.buy_record

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.model.VideoDetailModel

class BuyRecordPresenter : BaseMvpPresenter<IBuyRecordView>() {

    private var videoDetailModel = VideoDetailModel()

    fun loadBuyRecordListInfo(page: Int) {
        videoDetailModel.getBuyRecordListInfo(page, object : MyCallBack<ResponseList<RecommendItemInfo>>() {
            override fun success(data: ResponseList<RecommendItemInfo>?) {
                // A null response or a null list becomes an empty list before delivery.
                val list = data?.list ?: arrayListOf()
                getMvpView()?.buyRecordLoadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // A failed request is shown as an empty result
                getMvpView()?.buyRecordLoadSuccess(arrayListOf())
            }
        })
    }
}
