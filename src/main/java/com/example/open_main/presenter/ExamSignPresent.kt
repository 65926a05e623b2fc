/*
 * Presenter for the exam sign-up screen that sends each request through one shared ExamSignModel
 * and passes the results to the attached SignView. It handles picking and uploading an avatar,
 * loading city, school, grade and class lists, and reading and submitting the user's exam details.
 * A sign-up result can lead straight to a success screen or to an order and payment step. Each
 * callback reaches the view through the nullable mvpView, so nothing is shown once the view is
 * gone. Every fail handler except the one in getUserInfo leaves the view unchanged.
 */
package com.example.open_main.presenter

import android.graphics.Bitmap
import android.util.Log
import com.blankj.utilcode.util.ImageUtils
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.FileUtils
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.bean.json.UploadBean
import com.example.open_main.model.ExamSignModel
import com.example.open_main.view.SignView
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.HashMap

class ExamSignPresent : BaseMvpPresenter<SignView>() {
    private val completeModel = ExamSignModel()

    /**
     * Writes a copy of the image at imgPath to a new file from FileUtils.getImageFile and returns
     * that file. While the bitmap is over 2,097,152 bytes (2 * 1024 * 1024), it is re-sampled at
     * sample size 2 and measured again. It is then saved as PNG, so the file on disk can differ in
     * size from the measured bitmap.
     */
    private fun compressImg(imgPath: String): File {
        val file = FileUtils.getImageFile()
        val image = ImageUtils.getBitmap(imgPath)
        //循环判断如果压缩后图片是否大于2mb,大于继续压缩
        var imgSize = FileUtils.getBitmapSize(image)
        var image1 = image
        while (imgSize > 1024 * 1024 * 2) {
            image1 = ImageUtils.compressBySampleSize(image1, 2)
            imgSize = FileUtils.getBitmapSize(image1)
        }
        ImageUtils.save(image1, file, Bitmap.CompressFormat.PNG)
        return file
    }

    fun uploadimg(localMedia: LocalMedia?) {
        // The cropped path is used when present, otherwise the real path; localMedia must be
        // non-null or the !! throws.
        val path = if (localMedia!!.cutPath.isNullOrEmpty()) localMedia.realPath else localMedia.cutPath
        val compressImg = compressImg(path)
        // A response with a null body is ignored; otherwise its data field is passed to the view
        // as the new avatar.
        completeModel.uploadimg(compressImg, object : MyCallBack<UploadBean>() {
            override fun success(data: UploadBean?) {
                data?.let {
                    mvpView?.showuserico(it.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getcitylist() {
        completeModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                data?.let {
                    mvpView?.showcitylist(it.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })

    }

    /**
     * isTeaExam is only passed on to the model. An empty school list produces an error message
     * instead of a list, and a null response does nothing.
     */
    fun getSchoolList(gradePeriod: Int, areaText: String, isTeaExam: Boolean = false) {
        completeModel.getschoolList(gradePeriod, areaText, object : MyCallBack<SchoolBean>() {
            override fun success(data: SchoolBean?) {
                data?.let {
                    if (it.data.isNotEmpty()) {
                        mvpView?.showSchool(it.data)
                    } else {
                        mvpView?.showerr("无法获取年级列表")
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        }, isTeaExam)
    }

    fun getgradeList(stageType: Int) {
        completeModel.getgradeList(stageType, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.let {
                    if (it.data.isNotEmpty()) {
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

    fun getClassList() {
        completeModel.getClassList(object : MyCallBack<ClassListBean>() {
            override fun success(data: ClassListBean?) {
                data?.let {
                    if (it.data.isNotEmpty()) {
                        mvpView?.showclassList(it.data)
                    } else {
                        mvpView?.showerr("无法获取年级列表")
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun commitInfo(map: HashMap<String, String>) {

    }

    /**
     * Builds a second order from a finished sign-up, copying its item list, order name and type
     * codes. The share dialog gets both the new order and the original sign-up bean, but only when
     * the order reply has code 200.
     */
    fun getPayInfo(signUpBean: SignUpBean) {
        val mDate = signUpBean.data.orderItemDTOList
        val bean = RequestVipBean(
            mDate, signUpBean.data.orderName, signUpBean.data.orderTypeCode, signUpBean.data.userTypeCode
        )
        completeModel.submitVipOrder(bean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showShareDia(data.data, signUpBean)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * When the server returns code 200, a non-null item list means payment is still needed, so
     * getPayInfo places the order. A null list goes straight to jumpToSuccess. Any other code, or
     * a null body, leaves the view unchanged.
     */
    fun signUp(intExtra: String) {
        completeModel.buyMatch(intExtra, object : MyCallBack<SignUpBean>() {
            override fun success(data: SignUpBean?) {
                if (null !== data && data.code == 200) {
                    Log.d("sss", data.toString())
                    if (null != data.data.orderItemDTOList) {
                        getPayInfo(data)
                    } else {
                        mvpView?.jumpToSuccess()
                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * The view receives null both on failure and when the call succeeds with a null body, so
     * showuserInfo has to handle null.
     */
    fun getUserInfo(examId: String, id: String, isTeaExam: Boolean = false) {
        completeModel.getExaminationNewDetail(examId, id, object : MyCallBack<ExamUserInfoBean.Data?>() {
            override fun success(data: ExamUserInfoBean.Data?) {
                mvpView?.showuserInfo(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showuserInfo(null)
            }
        }, isTeaExam)
    }

    /**
     * On success the message is shown before jumptomain is called with the returned details.
     */
    fun commitUserInfo(map: Map<String, String>, isTeaExam: Boolean = false) {
        completeModel.commitUserInfo(map, object : MyCallBack<ExamUserInfoBean.Data?>() {
            override fun success(data: ExamUserInfoBean.Data?) {
                mvpView?.showmsg("提交成功！")
                mvpView?.jumptomain(data)
            }

            override fun fail(e: ApiException) {
            }
        }, isTeaExam)
    }

    /**
     * The non-blank examName from data takes precedence over the passed examName. Missing values
     * fall back: the id becomes "" and the cost becomes "0".
     */
    fun startSignUp(data: ExamUserInfoBean.Data?, examName: String) {
        var nameStr = examName
        if ((data?.examName ?: "").isNotBlank()) {
            nameStr = data?.examName ?: ""
        }
        val list = mutableListOf(
            RequestVipBean.OrderItemDTO(
                data?.id?.toString() ?: "", nameStr, data?.cost?.toString() ?: "0", 1
            )
        )
        // The order name and both codes are fixed values here, while getPayInfo takes them from
        // the server.
        val bean = RequestVipBean(list, "考试支付", "1002", "1001")
        completeModel.submitVipOrder(bean, object : MyCallBack<OrderBean>() {
            override fun success(datas: OrderBean?) {
                if (datas != null && datas.code == 200) {
                    // The same cost string given to the order item is passed to the payment
                    // screen, so the two always match.
                    mvpView?.openPayActivity(datas.data, data?.cost?.toString() ?: "0")
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
