/*
 * Handles the screen where a student fills in their profile. Each public method asks CompleteModel
 * for one piece of data, such as the class, city, school and grade lists, the user info or an
 * avatar upload, and passes the result to the attached CompleteView. There are two submit paths.
 * commituserinfo saves through saveUserInfo, then calls refreshUserInfo and posts EventBus events.
 * saveUserinfo submits through complateUserInfo, then getNewInfoAndJump fetches the user info,
 * stores it through savedata and only then tells the view to go to the main screen. Beyond
 * completeModel, the state this presenter touches is the values it writes to SPUtils and
 * SharePreferencesHelper.
 */
package com.example.login.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.Event
import com.example.login.bean.BackInfoBean
import com.example.login.bean.BaseUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.login.bean.PhoneCodeBean
import com.example.open_main.bean.SchoolBean
import com.example.login.bean.UploadBean
import com.example.login.bean.UserInfoBean
import com.example.login.model.CompleteModel
import com.example.login.view.CompleteView
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import java.io.File

class CompletePresent : BaseMvpPresenter<CompleteView>() {
    /**
     * One model instance serves every request this presenter makes; it is created with the
     * presenter and, being a val, never replaced.
     */
    private val completeModel = CompleteModel()

    fun getClassList() {
        completeModel.getClassList(object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                // A null body does nothing; a body whose list is empty shows an error on the view
                // instead of passing an empty list on.
                data?.let {
                    if (data.data.isNotEmpty()) {
                        mvpView?.showclassList(it.data)
                    } else {
                        mvpView?.showerr("无法获取班级列表")
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getcode(toString: String) {
        completeModel.getcode(toString, object : MyCallBack<PhoneCodeBean>() {
            override fun success(data: PhoneCodeBean?) {
                mvpView?.run {
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.run {
                }
            }
        })
    }

    fun getuserinfo() {
        completeModel.getuserinfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                // Passes the whole bean to the view without storing it, while refreshUserInfo and
                // getNewInfoAndJump make the same request but also save the result.
                data?.run {
                    mvpView?.showuserInfo(this)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Overload for responses that carry a token: it writes the token and the data.studentDTO
     * fields into the default SPUtils store, whereas the BaseUserInfoBean overload below writes
     * the same student keys but not the token, and adds the grade values.
     */
    private fun savedata(registBean: UserInfoBean) {
        val studentDTO = registBean.data.studentDTO
        SPUtils.getInstance().put("token", registBean.data.token)
        SPUtils.getInstance().put("student_id", studentDTO.id)
        //保存个人信息数据
        SPUtils.getInstance().put("student_name", studentDTO.realname)
        SPUtils.getInstance().put("IS_OVERDUE", studentDTO.isOverdue)
        SPUtils.getInstance().put("STUDENT_ICO", studentDTO.avatar)
        SPUtils.getInstance().put("SUITE_END_TIME", studentDTO.suiteEndTime)
    }

    /**
     * Re-fetches the user info and stores it through the BaseUserInfoBean savedata, so the saved
     * token is left as it was; RefreshUserInfo is posted only after savedata has run.
     */
    fun refreshUserInfo() {
        completeModel.getuserinfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                data?.run {
                    savedata(data)
                    //发送事件刷新用户个人信息
                    EventBus.getDefault().post(Event.RefreshUserInfo())
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun uploadimg(localMedia: LocalMedia?) {
        // Uses realPath and falls back to path when realPath is null or empty; for example, a
        // realPath of "" with a path of "/a.jpg" uploads /a.jpg.
        val path = if (localMedia!!.realPath.isNullOrEmpty()) localMedia.path else localMedia.realPath
        completeModel.uploadimg(File(path), object : MyCallBack<UploadBean>() {
            override fun success(data: UploadBean?) {
                data?.run {
                    // Only the returned picUrl reaches the view; the URL is not stored here.
                    mvpView?.showuserico(this.data.picUrl)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getcitylist() {
        completeModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                data?.run {
                    mvpView?.showcitylist(this.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * areatext is passed to the model unchanged, and an empty result is handled as in
     * getClassList.
     */
    fun getschoolList(areatext: String) {
        completeModel.getschoolList(areatext, object : MyCallBack<SchoolBean>() {
            override fun success(data: SchoolBean?) {
                data?.let {
                    if (data.data.isNotEmpty()) {
                        mvpView?.showSchool(it.data)
                    } else {
                        mvpView?.showerr("无法获取学校列表")
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getgradeList() {
        completeModel.getgradeList(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.let {
                    if (data.data.isNotEmpty()) {
                        mvpView?.showgrade(it.data)
                    } else {
                        mvpView?.showerr("无法获取年级列表")
                    }
                }

            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * Takes schoolId as a Long plus a classId, whereas saveUserinfo takes a nullable Int schoolId
     * plus a telephone and calls a different model method.
     */
    fun commituserinfo(
        img: File?,
        name: String,
        idNumber: String,
        parentPhoneNumber: String,
        areaId: String?,
        schoolId: Long,
        gradeId: String?,
        teacherName: String,
        teacherPhoneNumber: String,
        classId: String?
    ) {
        completeModel.saveUserInfo(
            img,
            name,
            idNumber,
            parentPhoneNumber,
            areaId,
            schoolId,
            gradeId,
            teacherName,
            teacherPhoneNumber,
            classId,
            object : MyCallBack<BackInfoBean>() {
                override fun success(data: BackInfoBean?) {
                    data?.run {
                        // A success callback with any code other than 200 shows nothing and leaves
                        // the view state as it is.
                        if (this.code == 200) {
                            mvpView?.showmsg("提交成功！")
                            mvpView?.setStateToDefault()
                            //更新用户个人信息，并重置首页推荐视频
                            refreshUserInfo()
                            EventBus.getDefault().post(Event.RefreshHomeRecommendVideo())
                        }
                    }
                }

                override fun fail(e: ApiException) {
                    // A failure shows the exception's displayMessage, and none of the success
                    // steps run.
                    mvpView?.showerr(e.displayMessage)
                }
            })
    }

    /**
     * The view's dialog is hidden on every success callback, before the null and code checks, and
     * only code 200 leads on to getNewInfoAndJump.
     */
    fun saveUserinfo(
        img: File?,
        name: String,
        idNumber: String,
        parentPhoneNumber: String,
        areaId: String?,
        schoolId: Int?,
        gradeId: String?,
        teacherName: String,
        teacherPhoneNumber: String,
        telephone: String
    ) {
        completeModel.complateUserInfo(
            img, name, idNumber, parentPhoneNumber, areaId, schoolId, gradeId,
            teacherName, teacherPhoneNumber, telephone, object : MyCallBack<BackInfoBean>() {
                override fun success(data: BackInfoBean?) {
                    mvpView?.hideDialog()
                    data?.run {
                        if (this.code == 200) {
                            //提交成功
                            mvpView?.showmsg("提交成功！")
                            getNewInfoAndJump()
                        }
                    }
                }

                override fun fail(e: ApiException) {
                    mvpView?.showerr(e.displayMessage)
                }
            })
    }

    /**
     * Reads the fields from data directly, with no studentDTO layer, and does not write a token,
     * so the token saved at login stays in place.
     */
    private fun savedata(registBean: BaseUserInfoBean) {
        registBean.data.run {
            //保存个人信息数据
            SPUtils.getInstance().put("student_id", id)
            SPUtils.getInstance().put("student_name", realname)
            SPUtils.getInstance().put("STUDENT_ICO", avatar)
            SPUtils.getInstance().put("IS_OVERDUE", isOverdue)
            SPUtils.getInstance().put("STUDENT_ICO", avatar)
            SPUtils.getInstance().put("SUITE_END_TIME", suiteEndTime)

            //更新年级ID、Name
            SharePreferencesHelper.saveGradeId(("${this.gradeId}"))
            SharePreferencesHelper.saveGradeName(this.gradeName ?: "")
        }
    }

    /**
     * Navigation waits for a non-null user-info response: jumptomain runs only after savedata has
     * stored the new values.
     */
    fun getNewInfoAndJump() {
        completeModel.getuserinfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                data?.run {
                    savedata(data)
                    mvpView?.jumptomain()
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
