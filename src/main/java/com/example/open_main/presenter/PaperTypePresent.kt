package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.model.PaperTypeModel
import com.example.open_main.view.PaperTypeView

class PaperTypePresent : BaseMvpPresenter<PaperTypeView>() {
    private val model = PaperTypeModel()

    fun getDownLoadTypeList() {
        model.getDownLoadTypeList(object : MyCallBack<DownLoadTypeBean>() {
            override fun success(data: DownLoadTypeBean?) {
                if (data != null) mvpView?.showDownLoadTypeList(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
