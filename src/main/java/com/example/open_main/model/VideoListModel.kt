/*
 * Wraps the video-lesson requests for its callers: each public method passes its MyCallBack plus a
 * small request block to an inherited helper, getDateByFunction for most and callRequest for the
 * full subject list. The model keeps no state of its own beyond what BaseMvpModel provides, so the
 * methods are independent and may be called in any order.
 */
package com.example.open_main.model

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.SubjectItemInfo
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.VideoTypeBean
import retrofit2.http.Query

class VideoListModel : BaseMvpModel<ILoginRequest>() {
    // 获取县级市列表（使用模型自身的请求对象）
    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        // This block names iRequest explicitly, whereas the blocks below call their request
        // functions unqualified.
        getDateByFunction(myCallBack) {
            iRequest.getarealist()
        }
    }

    // 获取微课列表
    fun getWeiKeiList(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        @Query("categoryId") categoryId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
        @Query("gradeId") gradeId: String,
        @Query("categoryName") categoryName: String,
        @Query("subjectName") subjectName: String,
        @Query("editionName") editionName: String,
        @Query("gradeName") gradeName: String,
        @Query("cityId") cityId: String,
        @Query("cityName") cityName: String,
        dataCall: MyCallBack<HttpVideoListBean>,
    ) {
        getDateByFunction(dataCall) {
            // Twelve arguments against this method's thirteen parameters, so this resolves to a
            // same-named request function, not a recursive call; the argument order must match
            // that function's parameters.
            getWeiKeiList(
                pageIndex,
                pageSize,
                categoryId,
                subjectId,
                editionId,
                gradeId,
                categoryName,
                subjectName,
                editionName,
                gradeName,
                cityId,
                cityName
            )
        }
    }

    // 获取年级列表
    fun getGradeForPaper(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            // Same name as the wrapper but called without a callback, so it resolves to the
            // request function rather than recursing.
            getGradeForPaper()
        }
    }

    // 获取试卷年级列表
    fun getGradeListElseForPaper(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            getGradeListElseForPaper()
        }
    }

    // 获取课本版本
    fun getTeachEditionNew(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            // The request function here is named getTeachEditionListNew, unlike its wrapper.
            getTeachEditionListNew()
        }
    }

    // 获取最近看过的微课视频分类
    fun getHistoryTypeList(dataCall: MyCallBack<VideoHistoryBean>) {
        getDateByFunction(dataCall) {
            getHistoryTypeList()
        }
    }

    // 获取视频分类列表
    fun getVideoTypeList(dataCall: MyCallBack<VideoTypeBean>) {
        getDateByFunction(dataCall) {
            getVideoTypeList()
        }
    }



    // 视频学科列表
    fun getVideoSubjectList(dataCall: MyCallBack<VideoSubjectBean>) {
        getDateByFunction(dataCall) {
            getVideoSubjectList()
        }
    }

    // 获取所有的学科列表
    fun getAllSubject(callBack: MyCallBack<List<SubjectItemInfo>>) {
        // Goes through callRequest instead, and its callback receives a bare list rather than a
        // bean.
        callRequest(callBack) { getAllSubject() }
    }

}
