/*
 * Network calls for exam sign-up. It loads region, school, grade and class lists, fetches and
 * submits registrant details, and uploads a photo. It also drives ordering and payment (VIP order,
 * the WeChat and Alipay payment calls, order query) and the year and award certificate lists. Each
 * method passes its callback and a request lambda to the base model's getDateByFunction or
 * callRequest, so results reach the caller only through that callback. Several methods take
 * isTeaExam, false by default, to pick a teacher-specific endpoint. Two methods read the current
 * student from MyApplication.studentId instead of taking it as an argument.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.google.gson.Gson
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.AdardCertificateInfo
import com.example.open_main.bean.AdmissionPreInfo
import com.example.open_main.bean.BackInfoBean
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.OrderInfo
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.bean.WeChatPayInfo
import com.example.open_main.bean.json.UploadBean
import java.io.File
import java.util.LinkedHashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExamSignModel() : BaseMvpModel<ILoginRequest>() {


    fun buyMatch(matchId: String, myCallBack: MyCallBack<SignUpBean>) {
        getDateByFunction(myCallBack) { buyExam(matchId) }
    }


    //获取信息详情
    fun getExaminationDetail(
        examinationId: String,
        myCallBack: MyCallBack<ExamUserInfoBean>
    ) {
        // The student id is taken from MyApplication.studentId, so the caller supplies only the
        // exam id.
        getDateByFunction(myCallBack) { iRequest.getExaminationDetail(MyApplication.studentId, examinationId) }
    }

    //上传图片
    fun uploadimg(file: File, myCallBack: MyCallBack<UploadBean>) {
        // The file is sent as a multipart part named "file" under its own file name. A separate
        // fixed description part goes with it, and both are passed to the upload request together.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val description = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            "This is a description"
        )
        getDateByFunction(myCallBack) { iRequest.unloadimg(description, body) }
    }

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack) { iRequest.getarealist() }

    }

    //获取学校列表
    fun getschoolList(
        gradePeriod: Int,
        areaText: String,
        myCallBack: MyCallBack<SchoolBean>,
        isTeaExam: Boolean = false
    ) {
        getDateByFunction(myCallBack) {
            // areaText must hold a decimal integer, because toInt throws NumberFormatException
            // otherwise. The teacher variant ignores gradePeriod and sends only the area.
            if (isTeaExam) iRequest.getSchoolListForTea(
                areaText.toInt()
            ) else iRequest.getSchoolList(gradePeriod, areaText.toInt())
        }

    }

    //获取年级列表
    fun getgradeList(stageType: Int, myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack) { iRequest.getGradeAndClassList(stageType) }
    }

    //提交信息
    fun saveuserinfo(
        headPic: String?,
        name: String,
        idCardNumber: String,
        mobile: String,
        provinceId: String?,
        cityId: String?,
        areaId: String?,
        schoolId: String,
        gradeId: String?,
        gradeClassesId: String?,
        teacherName: String,
        teacherMobile: String,
        examinationId: String,
        id: Long,
        myCallBack: MyCallBack<BackInfoBean>,
        vararg isPerfectMsg: Boolean
    ) {
        // LinkedHashMap keeps the fields in insertion order. studentId, examId and schoolId are
        // always sent. Text fields are dropped when empty and nullable ids when null, so a blank
        // teacherName with a null cityId yields a map with neither teacherName nor regionCityCode.
        val map = LinkedHashMap<String, String>()
        map["studentId"] = MyApplication.studentId
        if (name.isNotEmpty()) {
            map["realname"] = name
        }
        if (idCardNumber.isNotEmpty()) {
            map["pid"] = idCardNumber
        }
        if (mobile.isNotEmpty()) {
            map["telephone"] = mobile
        }
        if (provinceId != null) {
            map["regionProvinceCode"] = provinceId
        }
        if (cityId != null) {
            map["regionCityCode"] = cityId
        }
        if (areaId != null) {
            map["regionDistrictId"] = areaId
        }
        map["examId"] = examinationId
        map["schoolId"] = schoolId.toString()
        if (gradeId != null) {
            map["gradeId"] = gradeId
        }
        if (gradeClassesId != null) {
            map["classisId"] = gradeClassesId
        }
        if (teacherName.isNotEmpty()) {
            map["teacherName"] = teacherName
        }
        if (teacherMobile.isNotEmpty()) {
            map["teacherPhone"] = teacherMobile
        }
        if (headPic != null) {
            map["avatar"] = headPic
        }
        //判断是否是编辑过来的
        //true为编辑过来的，false或未传为创建过来的
        if (isPerfectMsg.isNotEmpty() && isPerfectMsg[0]) {
            map["id"] = id.toString()
            getDateByFunction(myCallBack) { iRequest.updateMatchStudent(map) }
        } else {
            getDateByFunction(myCallBack) { iRequest.saveMatchStudent(map) }

        }

    }

    fun getClassList(myCallBack: MyCallBack<ClassListBean>) {
        getDateByFunction(myCallBack) { iRequest.getClassList() }

    }

    fun submitVipOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        // The order bean is serialized to JSON with Gson and wrapped by NetworkManager as a UTF-8
        // JSON request body before it is sent.
        getDateByFunction(myCallBack) { submitVipOrder(NetworkManager.instance().BuildRequestBody(Gson().toJson(requestVipBean), "application/json;charset=UTF-8".toMediaTypeOrNull())) }
    }

    fun getExaminationNewDetail(
        examinationId: String,
        id: String,
        myCallBack: MyCallBack<ExamUserInfoBean.Data?>,
        isTeaExam: Boolean = false
    ) {

        // The callback's type parameter is the nullable Data, so a null result is allowed.
        callRequest<ExamUserInfoBean.Data?>(myCallBack) {
            if (isTeaExam) iRequest.getExaminationNewDetailForTea(
                examinationId, id
            ) else iRequest.getExaminationNewDetail(examinationId, id)
        }
    }

    fun commitUserInfo(
        map: Map<String, String>,
        callBack: MyCallBack<ExamUserInfoBean.Data?>,
        isTeaExam: Boolean = false
    ) {
        callRequest<ExamUserInfoBean.Data?>(callBack) {
            // toMutableMap copies the caller's read-only map into a new mutable map, so the
            // caller's own map is not the one handed to the request interface.
            if (isTeaExam) iRequest.commitUserInfoForTea(map.toMutableMap()) else iRequest.commitUserInfo(map.toMutableMap())
        }
    }


    fun getPreInfo(callBack: MyCallBack<AdmissionPreInfo>) {
        callRequest(callBack) { getPreInfo() }
    }

    fun updateAvatar(avatar: String, examId: Int, examDetailId: Int, callBack: MyCallBack<String>) {
        callRequest(callBack) { updateAvatar(avatar, examId, examDetailId) }
    }

    fun weChatPay(orderId: String, callBack: MyCallBack<WeChatPayInfo>) {
        callRequest(callBack) { weChatPay(orderId) }
    }

    fun aliPay(orderId: String, callBack: MyCallBack<String>) {
        callRequest(callBack) { aliPay(orderId) }
    }

    fun queryOrderInfo(orderId: String, callBack: MyCallBack<OrderInfo>) {
        callRequest(callBack) { queryOrderInfo(orderId) }
    }

    /**
     * Each year entry is typed as a plain string-to-string map rather than a bean.
     */
    fun loadYearListInfo(callBack: MyCallBack<List<Map<String, String>>>) {
        callRequest(callBack) { loadYearListInfo() }
    }

    fun loadAwardListInfo(year: String, callBack: MyCallBack<List<AdardCertificateInfo>>) {
        callRequest(callBack) { loadAwardListInfo(year) }
    }
}
