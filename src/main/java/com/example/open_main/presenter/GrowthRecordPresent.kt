/*
 * Presenter that asks GrowthRecordModel for growth records from startTime onward and shows them in
 * a GrowthRecordView.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.GrowRecordBean
import com.example.open_main.model.GrowthRecordModel
import com.example.open_main.view.GrowthRecordView

class GrowthRecordPresent : BaseMvpPresenter<GrowthRecordView>() {
    private val growthRecordModel = GrowthRecordModel()

    fun getGrowthRecord(startTime: String) {
        growthRecordModel.getGrowthRecord(startTime, object : MyCallBack<GrowRecordBean>() {
            override fun success(data: GrowRecordBean?) {
                data?.let {
                    // Only a reply with code 200 reaches the view, and it switches to the content
                    // state before the list is set. Any other code, a null body or a failure
                    // leaves the view as it was.
                    if (it.code == 200) {
                        mvpView?.showContent()
                        mvpView?.showList(data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
