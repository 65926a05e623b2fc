/*
 * Sends a paper id to PaperDownLoadModel to raise its download count, and on success calls the
 * attached view's updateSuccess; failures are ignored.
 */
package com.example.open_main.modules.paper.paper_detail.pdf

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.PaperDownLoadModel

class PaperDetailPdfPresenter : BaseMvpPresenter<IPaperDetailPdfView>() {

    private val paperDownLoadModel = PaperDownLoadModel()

    //更新下载次数
    fun updateDownLoadTimes(id: Int) {
        paperDownLoadModel.updateDownLoadTimes(id, object : MyCallBack<String>() {
            override fun success(data: String?) {
                // If no view is attached, mvpView is null and nothing happens.
                mvpView?.updateSuccess()
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
