/*
 * Fetches videos and filter options for the more-video screen through three models and passes each
 * result to the attached view. Each request reports back on success and on failure. Failures
 * become empty lists, so the view gets one callback per call and cannot tell an error from an
 * empty answer.
 */
package com.example.open_main.modules.more_video

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.model.ExerciseModel
import com.example.open_main.model.HomePageModel
import com.example.open_main.model.VideoListModel

class MoreVideoPresenter : BaseMvpPresenter<IMoreVideoView>(){
    private val homePageModel = HomePageModel()
    private val exerciseModel = ExerciseModel()
    private val videoListModel = VideoListModel()
    fun getHomVideoListInfo(page: Int,gradeId : String?, subjectId: String?) {
        homePageModel.getHomeRecommendVideoListInfo(page,gradeId,subjectId,object : MyCallBack<ResponseList<VideoItemInfo>>() {
            override fun success(data: ResponseList<VideoItemInfo>?) {
                // Null data or a null list is turned into an empty list.
                var list: List<VideoItemInfo> = data?.list ?: arrayListOf();
                mvpView?.recommendVideLoadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // A failed page is reported as an empty one, so the activity rolls back its page
                // counter just as it does for an empty result.
                mvpView?.recommendVideLoadSuccess(arrayListOf())
            }
        })
    }

    /*
* 获取年级列表*/
    fun getGradeList() {
        exerciseModel.getgradelist(object : MyCallBack<GradeBean>() {
            override fun success(data: GradeBean?) {
                // Only code "200" counts as success; any other code, or null data, still calls
                // showGradeList, with an empty list.
                if (data?.code == "200"){
                    mvpView?.showGradeList(data?.data ?: arrayListOf())
                }else{
                    mvpView?.showGradeList(arrayListOf())
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showGradeList(arrayListOf())
            }
        })
    }


    /*
 * 视频模块 学科列表
 */
    fun getSubjectListInfo() {
        videoListModel.getVideoSubjectList(object : MyCallBack<VideoSubjectBean>() {
            override fun success(data: VideoSubjectBean?) {
                if (data?.code == "200"){
                    // Subject entries are turned into Dautm so that the view can show them in the
                    // same popup as the grades.
                    val list = ArrayList<Dautm>()
                    (data?.data ?: arrayListOf()).forEach {
                        var id = 0L
                        try {
                            // Example: a subjectId of "12" becomes 12L, while one that does not
                            // parse throws, is caught and stays 0.
                            id = it.subjectId.toLong()
                        }catch (e: Exception){
                            // 无法解析的学科id保持为0
                        }
                        list.add(Dautm(id = id, dicName = it.subjectName))
                    }
                    mvpView?.showSubjectList(list)
                }else{
                    mvpView?.showSubjectList(arrayListOf())
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showSubjectList(arrayListOf())
            }
        })
    }
}
