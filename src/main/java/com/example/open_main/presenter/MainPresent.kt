/*
 * Drives the MainView screen: answering class invitations, loading the class list, joining a
 * class, scan-to-login, parsing video links, checking for app updates, uploading the push id and
 * refreshing the token. Most success handlers act only on a non-null reply with code 200, and
 * every failure handler is empty, so errors leave the view untouched. refreshToken writes the new
 * session fields into the default SPUtils store. alowOrreject also posts Event.ShowClassPage on
 * the default EventBus.
 */
package com.example.open_main.presenter

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.ParseItemInfo
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.model.MainModel
import com.example.open_main.model.PushModel
import com.example.open_main.view.MainView
import org.greenrobot.eventbus.EventBus

class MainPresent : BaseMvpPresenter<MainView>() {

    private var bookUnitModel = MainModel()

    /**
     * changeStatus is sent as its decimal string. On code 200, the server message is shown and
     * Event.ShowClassPage is broadcast.
     */
    fun alowOrreject(msgId: String, changeStatus: Int) {

        bookUnitModel.joinOrRejectClass(msgId, changeStatus.toString(),
            object : MyCallBack<ResultBean>() {
                override fun success(data: ResultBean?) {
                    if (data != null && data.code == 200) {
                        mvpView?.showerr(data.msg)
                        EventBus.getDefault().post(Event.ShowClassPage())
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun uploadPid() {
        val model = PushModel()
        // Reads the stored push id under GET_TUI_ID; when it is missing or empty, no request is
        // made. The reply is ignored in both cases.
        val token = SPUtils.getInstance().getString("GET_TUI_ID", "")
        if (!token.isNullOrEmpty()) {
            model.sendCidByStudent(
                token,
                object : MyCallBack<ResultBean>() {
                    override fun success(data: ResultBean?) {
                    }

                    override fun fail(e: ApiException) {
                    }
                })
        }
    }

    /**
     * Sends the same request as refreshMyClassList; only the view callback differs.
     */
    fun getMyClassList() {

        bookUnitModel.getMyClassInfo(
            object : MyCallBack<MyClassInfoBean>() {
                override fun success(data: MyClassInfoBean?) {
                    if (data != null && data.code == 200) {
                        mvpView?.showClassState(data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun refreshMyClassList() {
        bookUnitModel.getMyClassInfo(
            object : MyCallBack<MyClassInfoBean>() {
                override fun success(data: MyClassInfoBean?) {
                    if (data != null && data.code == 200) {
                        mvpView?.showClassStateAndReFresh(data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun refreshToken() {
        bookUnitModel.refreshToken(
            object : MyCallBack<UserInfoBean>() {
                override fun success(data: UserInfoBean?) {
                    if (data != null&&data.code==200) {
                        savedata(data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    /**
     * Overwrites the session keys in the default SPUtils store with the refreshed values. The only
     * caller passes a code-200 reply, and data and studentDTO are read without null checks.
     */
    private fun savedata(registBean: UserInfoBean) {
        val student = registBean.data.studentDTO
        SPUtils.getInstance().put("token", registBean.data.token)
        SPUtils.getInstance().put("student_id", student.id)
        SPUtils.getInstance().put("student_name", student.realname)
        SPUtils.getInstance().put("IS_OVERDUE", student.isOverdue)
        SPUtils.getInstance().put("STUDENT_ICO", student.avatar)
        SPUtils.getInstance().put("SUITE_END_TIME", student.suiteEndTime)
    }

    fun checkForupdata() {
        bookUnitModel.getUpdateInfo(
            object : MyCallBack<UpdateBean>() {
                override fun success(data: UpdateBean?) {
                    if (data != null) {
                        if (data.code == 200) {
                            // Worked example: with local 10 and server 12, the dialog shows
                            // without forcing; with server 14, 10 + 3 < 14, so the update is
                            // forced. An equal or lower server version shows nothing.
                            val localVersionCode = AppUtils.getAppVersionCode()
                            if (localVersionCode < data.data.versionCode) {
                                val isForceUpdate =
                                    localVersionCode + 3 < data.data.versionCode
                                mvpView?.showUpdateDialog(data.data, isForceUpdate)
                            }
                        }
                    }
                }

                override fun fail(e: ApiException) {

                }
            })
    }

    fun joinClass(classesNo: String, teacherMobile: String) {
        bookUnitModel.joinToClass(
            classesNo,
            teacherMobile,
            object : MyCallBack<ResultBean>() {
                override fun success(data: ResultBean?) {
                    if (data != null && data.code == 200) {
                        // A null message becomes an empty string, and then the view jumps to the
                        // class page.
                        mvpView?.showMsg(data.msg ?: "")
                        mvpView?.jumptoClassPage()
                    }
                }

                override fun fail(e: ApiException) {

                }
            })
    }

    fun webLogin(id: String) {
        bookUnitModel.webLogin(
            id,
            object : MyCallBack<ResultBean>() {
                override fun success(data: ResultBean?) {
                    Log.d("sss", "success: $data")
                    if (data != null && data.code == 200) {
                        // Only code 200 shows the fixed success text; any other code shows
                        // nothing.
                        mvpView?.showMsg("扫码登录成功！")
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun getVodInfo(value: String) {

        bookUnitModel.getVodInfo(value,
            object : MyCallBack<ParseItemInfo>() {
                override fun success(data: ParseItemInfo?) {
                    // Only the "vod" type opens the video screen; any other type or a null reply
                    // does nothing.
                    when (data?.type) {
                        "vod" -> {
                            mvpView?.openVideoActivity(data.bizId, data.data)
                        }
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }
}
