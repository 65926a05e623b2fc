/*
 * Gathers the home screen's server calls into one model: each method takes a typed MyCallBack and
 * hands the base class a lambda that calls the same-named request method, so results reach the
 * caller only through that callback. The methods fall into two groups, those routed through
 * getDateByFunction and those through callRequest, and the route is fixed here, not chosen by the
 * caller. The class itself holds no fields.
 */
package com.example.open_main.model

import com.example.common.bean.HomeInfo
import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.HomeTabBean
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.StudentShareBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VideoItemInfo

/**
 * 功能描述： 首页
 */
class HomePageModel: BaseMvpModel<IMainRequest>() {
    fun getuserinfo(myCallBack: MyCallBack<BaseUserInfoBean>){
        getDateByFunction(myCallBack) {
            getuserInfo()
        }
    }
    fun getNotReadCount(myCallBack: MyCallBack<NotReadTagBean>){
        getDateByFunction(myCallBack) {
            getNotReadCount()
        }
    }
    fun refreshToken(myCallBack: MyCallBack<UserInfoBean>){
        getDateByFunction(myCallBack) {
            refreshToken()
        }
    }
    fun getHomeTab(myCallBack: MyCallBack<HomeTabBean>){
        getDateByFunction(myCallBack) {
            getHomeTab()
        }
    }
    fun getbannerlist(myCallBack: MyCallBack<BannerBean>){
        getDateByFunction(myCallBack) {
            getbannerlist()
        }
    }
    fun getStudentShare(myCallBack: MyCallBack<StudentShareBean>){
        getDateByFunction(myCallBack) {
            getStudentShare()
        }
    }
    /**
     * Paging values arrive as Ints and are sent as decimal strings, e.g. pageIndex 2 and
     * pageMaxSize 10 become "2" and "10".
     */
    fun getHomeWorkList(state:String,pageIndex:Int,pageMaxSize:Int,myCallBack: MyCallBack<HttpHomeWorkBean>){
        getDateByFunction(myCallBack) {
            getHomeWorkList(state, pageIndex.toString(), pageMaxSize.toString())
        }
    }
    /**
     * From here down every method uses callRequest instead of getDateByFunction; moving a method
     * between the two changes which base-class path handles its callback.
     */
    fun getHomeInfo(myCallBack: MyCallBack<HomeInfo>){
        callRequest(myCallBack) {
            getHomeInfo()
        }
    }
    fun getHomeVideoListInfo(callBack: MyCallBack<ResponseList<VideoItemInfo>>){
        callRequest(callBack) {
            getHomeVideoListInfo()
        }
    }
    /**
     * A null gradeId or subjectId is replaced before the request, so the request method always
     * receives non-null strings while page passes through unchanged.
     */
    fun getHomeRecommendVideoListInfo(page: Int, gradeId: String?, subjectId: String?, callBack: MyCallBack<ResponseList<VideoItemInfo>>){
        callRequest(callBack) {
            getHomeRecommendVideoListInfo(page, gradeId ?: "", subjectId ?: "")
        }

    }
    fun getNotifyInfo(callBack: MyCallBack<NotifyInfo>){
        callRequest(callBack) {
            getNotifyInfo()
        }
    }
    fun notifyRead(noticeId: Int,callBack: MyCallBack<String>){
        callRequest(callBack) {
            notifyRead(noticeId)
        }
    }
    fun getGradeListInfo(callBack: MyCallBack<List<GradeInfo>>){
        callRequest(callBack) {
            loadGradeListInfo()
        }

    }
    fun updateUserGrade(gradeId: String,callBack: MyCallBack<String>){
        callRequest(callBack) {
            updateUserGrade(gradeId)
        }
    }

}
