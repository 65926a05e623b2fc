/*
 * Exam-screen network calls for the main module: it fetches the exam list, banners and the
 * new-style exam item list, logs out, and downloads two files. Four methods pass the caller's
 * callback and a request lambda to the base model's getDateByFunction or callRequest. The two
 * download methods instead enqueue Retrofit calls directly and hand back the raw response body
 * stream.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamBean
import com.example.open_main.bean.ExamItemInfo
import com.example.open_main.bean.LogOutBean
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExamModel() : BaseMvpModel<IMainRequest>() {
    fun logout(myCallBack: MyCallBack<LogOutBean>) {
        getDateByFunction(myCallBack) { logout() }
    }

    fun getexamlist(myCallBack: MyCallBack<ExamBean>) {
        // studentId is converted with toLong, which throws NumberFormatException if it does not
        // hold a whole number.
        getDateByFunction(myCallBack) { getexamlist(MyApplication.studentId.toLong()) }

    }

    fun getbannerlist(type: String, myCallBack: MyCallBack<BannerBean>) {
        getDateByFunction(myCallBack) { getbannerlist(type) }
    }

    fun getExamNewListInfo(callBack: MyCallBack<List<ExamItemInfo>>, isTeaExam: Boolean = false) {
        callRequest<List<ExamItemInfo>>(callBack) {
            // isTeaExam, false by default, switches to the teacher endpoint.
            if (isTeaExam) getExamNewListInfoForTea() else getExamNewListInfo()
        }
    }

    fun loadAdmissionInfo(callBack: MyCallBack<InputStream>) {
        val call = iRequest.loadAdmissionInfo()
        // Retrofit's enqueue runs the request asynchronously. For a non-2xx reply, body() is null,
        // so the callback gets the HTTP reason phrase instead. A network failure passes on the
        // throwable's message, or an empty string when it has none.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body != null) callBack.onSuccess(body.byteStream()) else callBack.onError(response.message())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callBack.onError(t.message ?: "")
            }
        })
    }

    fun loadAwardCertificate(id: Int, callBack: MyCallBack<InputStream>) {
        val call = iRequest.loadAwardCertificate(id)
        // Same flow as loadAdmissionInfo, with the certificate id added to the request.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body != null) callBack.onSuccess(body.byteStream()) else callBack.onError(response.message())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callBack.onError(t.message ?: "")
            }
        })
    }
}
