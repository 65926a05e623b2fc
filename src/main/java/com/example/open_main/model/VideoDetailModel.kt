package com.example.open_main.model

import com.example.common.bean.ResponseList
import com.example.common.bean.UploadResponse
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.BookListBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The video model's members used by the practice screens: exam log and record uploads (multipart
 * "file" + "description") and the textbook search.
 */
class VideoDetailModel : BaseMvpModel<ILoginRequest>() {

    /** 上传考试日志文件 */
    fun startUploadLog(file: File, myCallBack: MyCallBack<UploadResponse>) {
        getDateByFunction(myCallBack) { startUploadLog(description(), filePart(file)) }
    }

    /** 上传考试作答记录文件 */
    fun startUploadExamRecord(file: File, myCallBack: MyCallBack<UploadResponse>) {
        getDateByFunction(myCallBack) { startUploadExamRecord(description(), filePart(file)) }
    }

    /** 搜索教材 */
    fun searchBook(content: String, page: Int, myCallBack: MyCallBack<ResponseList<BookListBean.Book>>) {
        callRequest(myCallBack) { searchBook(content, page) }
    }

    private fun description(): RequestBody =
        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "This is a description")

    private fun filePart(file: File): MultipartBody.Part = MultipartBody.Part.createFormData(
        "file", file.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
    )
}
