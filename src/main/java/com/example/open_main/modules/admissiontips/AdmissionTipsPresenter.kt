/*
 * Runs the avatar update as a chain of three model calls: upload the file to get a URL, fetch
 * pre-info for its exam and stage IDs, then update the avatar with the URL and those IDs. A
 * failure or missing result at any step reports showUploadFailureMsg and stops the chain, and only
 * the last step's success reports success. Separately, loadAdmissionInfo picks the content or
 * empty UI. Callbacks go through mvpView?, so they are skipped when no view is attached.
 */
package com.example.open_main.modules.admissiontips

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.AdmissionPreInfo
import com.example.open_main.bean.json.UploadBean
import com.example.open_main.model.ExamModel
import com.example.open_main.model.ExamSignModel

import java.io.File
import java.io.InputStream

class AdmissionTipsPresenter : BaseMvpPresenter<IAdmissionTipsView>() {
    private val completeModel = ExamSignModel()
    private val examModel = ExamModel()

    fun uploadAvatar(file: File) {
        completeModel.uploadimg(file, object : MyCallBack<UploadBean>() {
            override fun success(data: UploadBean?) {
                // A missing or blank URL is treated as failure, so no later step runs.
                val url: String = data?.data ?: ""
                if (url.isBlank()) {
                    mvpView?.showUploadFailureMsg()
                } else {
                    getPreInfo(url)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showUploadFailureMsg()
            }
        })
    }

    /**
     * Reached only with a non-blank URL from the upload step.
     */
    private fun getPreInfo(url: String) {
        completeModel.getPreInfo(object : MyCallBack<AdmissionPreInfo>() {
            override fun success(data: AdmissionPreInfo?) {
                if (data == null) mvpView?.showUploadFailureMsg()
                else {
                    uploadAvatar(url, data)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showUploadFailureMsg()
            }
        })
    }

    private fun uploadAvatar(avatar: String, info: AdmissionPreInfo) {
        completeModel.updateAvatar(avatar, info.examId, info.stageDetailId, object : MyCallBack<String>() {
            // The returned string is not inspected; any success callback counts as a completed
            // update.
            override fun success(data: String?) {
                mvpView?.showUploadSuccessMsg()
            }

            override fun fail(e: ApiException) {
                mvpView?.showUploadFailureMsg()
            }

        })
    }

    /**
     * The stream's content is never read; only whether it is null decides between the empty and
     * content UI, and a failure also shows empty.
     */
    fun loadAdmissionInfo(){
        examModel.loadAdmissionInfo(object:MyCallBack<InputStream>(){
            override fun success(data: InputStream?) {
                if(data == null){
                    mvpView?.showEmptyUi()
                }else{
                    mvpView?.showContentUi()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyUi()
            }
        })
    }
}
