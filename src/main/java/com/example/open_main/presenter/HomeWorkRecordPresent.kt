package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecordListBean
import com.example.open_main.model.HomeWorkRecordModel
import com.example.open_main.view.HomeWorkRecordView

class HomeWorkRecordPresent : BaseMvpPresenter<HomeWorkRecordView>() {
    private val homeWorkRecordModel = HomeWorkRecordModel()

    /** pageType 1 lists the paper records, 0 the man-machine ones. */
    fun getRecordList(pageType: Int) {
        val callBack = object : MyCallBack<RecordListBean>() {
            override fun success(data: RecordListBean?) {
                mvpView?.showRecordList(pageType, data?.data ?: listOf())
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        }
        if (pageType == 0) homeWorkRecordModel.getManMachineList(callBack) else homeWorkRecordModel.getUnitTestList(callBack)
    }
}
