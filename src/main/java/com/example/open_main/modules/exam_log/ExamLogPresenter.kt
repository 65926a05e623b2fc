/*
 * Passes a file to VideoDetailModel for upload and reports back to the attached view only when the
 * reply is non-null with code 200. A null reply, any other code or a failure calls nothing, so the
 * view keeps the file and can send it again later.
 */
package com.example.open_main.modules.exam_log

import com.example.common.bean.UploadResponse
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.VideoDetailModel
import java.io.File

class ExamLogPresenter : BaseMvpPresenter<IExamLogView>() {

    private val model = VideoDetailModel()

    fun startUploadLog(file: File) {
        model.startUploadLog(file,object : MyCallBack<UploadResponse>(){
            override fun success(data: UploadResponse?) {
                if (data == null)return
                if (data.code == 200){
                    // mvpView is null-checked, so a reply that arrives after the view detaches is
                    // dropped.
                    mvpView?.logUploadSuccess(file)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun startUploadExamRecord(file: File) {
        model.startUploadExamRecord(file,object : MyCallBack<UploadResponse>(){
            override fun success(data: UploadResponse?) {
                if (data == null)return
                   if (data.code == 200){
                       mvpView?.examRecordUploadSuccess(file)
                   }
            }

            override fun fail(e: ApiException) {

            }
        })
    }


}
