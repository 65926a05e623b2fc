package com.example.open_main.modules.auto_picture

import com.example.common.bean.Response
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads one exam photo (multipart "file" + "description") and then records it for the exam
 * paper with the uploaded file's URL.
 */
class AutoPictureModel : BaseMvpModel<ILoginRequest>() {

    fun savePicture(
        file: File, examId: String, stageId: String, examPaperId: String, number: String,
        myCallBack: MyCallBack<Response<String>>
    ) {
        val description = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "capture")
        val part = MultipartBody.Part.createFormData(
            "file", file.name, RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        )
        getDateByFunction(myCallBack) {
            uploadImage(description, part).flatMap { upload ->
                if (upload.code == 200) {
                    savePic(upload.dataMap?.url ?: "", examId, stageId, examPaperId, number)
                } else {
                    Observable.just(Response<String>(upload.code, upload.msg, null))
                }
            }
        }
    }
}
