/*
 * Loads one paper's detail by id from PaperDownLoadModel and passes it to IPaperDetailView, or
 * shows an error message.
 */
package com.example.open_main.modules.paper.paper_detail

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.model.PaperDownLoadModel

class PaperDetailPresenter : BaseMvpPresenter<IPaperDetailView>() {

    private val paperDownLoadModel = PaperDownLoadModel()

    fun getPaperDetailInfo(id: Int) {
        paperDownLoadModel.getPaperDetailInfo(id=id, callBack = object : MyCallBack<PaperSubItemInfo>() {
            override fun success(data: PaperSubItemInfo?) {
                // An empty successful response gets the same message as a failed request, so the
                // view never receives a null detail.
                if (data == null) {
                    getMvpView()?.showErrorMsg("试卷获取失败")
                } else {
                    getMvpView()?.paperDetailLoadSuccess(data)
                }
            }

            // Request failures are shown to the user as a message.
            override fun fail(e: ApiException) {
                getMvpView()?.showErrorMsg("试卷获取失败")
            }

        })
    }
}
