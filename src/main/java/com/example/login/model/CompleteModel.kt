package com.example.login.model

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.bean.BackInfoBean
import com.example.login.bean.BaseUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.login.bean.PhoneCodeBean
import com.example.open_main.bean.SchoolBean
import com.example.login.bean.UploadBean
import com.example.open_main.api.ILoginRequest
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The student profile: reading it, the area / school / grade / class lists its pickers offer, the
 * avatar upload and saving it (student/upd_save_student). Saving with a new avatar uploads the
 * picture first and saves its address with the other fields.
 */
class CompleteModel : BaseMvpModel<ILoginRequest>() {

    /** The profile of the logged-in student (found by the token header). */
    fun getuserinfo(myCallBack: MyCallBack<BaseUserInfoBean>) {
        getDateByFunction(myCallBack) { getuserInfo() }
    }

    /** Provinces with their cities and districts. */
    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack) { getarealist() }
    }

    /**
     * The schools of a district (its id as text, as the screens keep it); every school period.
     * Text that is no id asks for district -1, which has no schools.
     */
    fun getschoolList(areaText: String, myCallBack: MyCallBack<SchoolBean>) {
        getDateByFunction(myCallBack) { getSchoolList(ALL, areaText.trim().toIntOrNull() ?: -1) }
    }

    /** Every grade, of every school stage. */
    fun getgradeList(myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack) { getGradeAndClassList(ALL) }
    }

    fun getClassList(myCallBack: MyCallBack<ClassListBean>) {
        getDateByFunction(myCallBack) { getClassList() }
    }

    /** A verification code to the phone (no profile endpoint sends one: the login one does). */
    fun getcode(phone: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        codeModel.getcode(phone, myCallBack)
    }

    /** Uploads a picture; the reply's data is the picture's address. */
    fun uploadimg(file: File, myCallBack: MyCallBack<UploadBean>) {
        getDateByFunction(myCallBack) {
            unloadimg(description(), filePart(file)).map { UploadBean(it.code, it.msg, UploadBean.Data(it.data)) }
        }
    }

    /**
     * Completes the profile after the first login, with the phone to bind. schoolId null or
     * negative means none was picked.
     */
    fun complateUserInfo(
        img: File?,
        name: String,
        idNumber: String,
        parentPhoneNumber: String,
        areaId: String?,
        schoolId: Int?,
        gradeId: String?,
        teacherName: String,
        teacherPhoneNumber: String,
        telephone: String,
        myCallBack: MyCallBack<BackInfoBean>
    ) {
        val map = profileMap(name, idNumber, parentPhoneNumber, areaId, schoolId?.toLong(), gradeId, teacherName, teacherPhoneNumber)
        if (telephone.isNotBlank()) map["telephone"] = telephone.trim()
        save(img, map, myCallBack)
    }

    /** Saves an edit of the profile screen. schoolId -1 means none was picked. */
    fun saveUserInfo(
        img: File?,
        name: String,
        idNumber: String,
        parentPhoneNumber: String,
        areaId: String?,
        schoolId: Long,
        gradeId: String?,
        teacherName: String,
        teacherPhoneNumber: String,
        classId: String?,
        myCallBack: MyCallBack<BackInfoBean>
    ) {
        val map = profileMap(name, idNumber, parentPhoneNumber, areaId, schoolId, gradeId, teacherName, teacherPhoneNumber)
        if (!classId.isNullOrBlank()) map["classesId"] = classId
        save(img, map, myCallBack)
    }

    /**
     * The fields to save. Blank and unpicked ones are left out, so the server keeps what it holds
     * for them.
     */
    private fun profileMap(
        name: String,
        idNumber: String,
        parentPhoneNumber: String,
        areaId: String?,
        schoolId: Long?,
        gradeId: String?,
        teacherName: String,
        teacherPhoneNumber: String
    ): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        if (name.isNotBlank()) map["realname"] = name.trim()
        if (idNumber.isNotBlank()) map["pid"] = idNumber.trim()
        if (parentPhoneNumber.isNotBlank()) map["parentTel"] = parentPhoneNumber.trim()
        if (!areaId.isNullOrBlank() && areaId != "0" && areaId != "null") map["regionDistrictId"] = areaId
        if (schoolId != null && schoolId > 0) map["schoolId"] = schoolId.toString()
        if (!gradeId.isNullOrBlank()) map["gradeId"] = gradeId
        if (teacherName.isNotBlank()) map["teacherName"] = teacherName.trim()
        if (teacherPhoneNumber.isNotBlank()) map["teacherTel"] = teacherPhoneNumber.trim()
        return map
    }

    /** Without a picture the fields are saved at once; with one, after its upload succeeded. */
    private fun save(img: File?, map: MutableMap<String, String>, myCallBack: MyCallBack<BackInfoBean>) {
        getDateByFunction(myCallBack) {
            if (img == null) {
                saveuserinfo(map)
            } else {
                unloadimg(description(), filePart(img)).flatMap { upload ->
                    if (upload.code == 200) {
                        map["avatar"] = upload.data
                        saveuserinfo(map)
                    } else {
                        Observable.just(BackInfoBean(upload.code, upload.msg))
                    }
                }
            }
        }
    }

    private fun description(): RequestBody = "avatar".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    /** The picture as the multipart part named "file", with its file name. */
    private fun filePart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaTypeOrNull()))

    private val codeModel by lazy { LoginModel() }

    companion object {
        /** Asks for the entries of every school stage / period. */
        private const val ALL = 0
    }
}
