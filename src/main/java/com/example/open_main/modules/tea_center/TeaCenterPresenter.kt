/*
 * Fetches data for an ITeaCenterView through three models: filter options (grades, materials, hot
 * tags), auth info, an authorized video list, and follow toggling. Each result is delivered
 * through mvpView?., so nothing is delivered while mvpView is null. The filter and video-list
 * requests turn a failure or a non-"200" code into an empty list, so the view is called back on
 * every outcome. The auth-info and follow requests do nothing on failure.
 */
package com.example.open_main.modules.tea_center

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_main.bean.AttentionInfo
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.model.ExerciseModel
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.model.VideoListModel

import org.greenrobot.eventbus.EventBus

class TeaCenterPresenter : BaseMvpPresenter<ITeaCenterView>(){
    private var videoListModel = VideoListModel()
    private var exerciseModel = ExerciseModel()

    private val model = VideoDetailModel()

    /**
     * 获取授权详情信息
     */
    fun getAuthInfoByAuthId(id: String) {
        model.getAuthInfoByAuthId(id, object : MyCallBack<VideoAuthInfo>() {
            override fun success(data: VideoAuthInfo?) {
                // A null body is passed on as null; the view decides how to show it.
                mvpView?.authInfoLoadSuccess(data)
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * 关注或者取消关注用户
     */
    fun attentionUser(id: String) {
        model.attentionUser(id, object : MyCallBack<AttentionInfo>() {
            override fun success(data: AttentionInfo?) {
                // Posted on every success, before the view callback, so home recommendations
                // refresh whether the user was followed or unfollowed.
                EventBus.getDefault().post(Event.RefreshHomeRecommendVideo())
                // A null body counts as unfollowed: only a non-null info with isAttention true
                // reports attentionSuccess.
                if (data != null && data.isAttention) {
                    mvpView?.attentionSuccess()
                } else {
                    mvpView?.cancelAttentionSuccess()
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     *
     * Func: 获取授权视频列表信息
     * Params:用户Id
     *       年级ID
     *       教材id
     *       热门标签id
     *       页码
     */
    fun loadVideoListInfo(userId: String, gradeId: String?, materialId: String?, hotId: String?, page: Int) {
        // The sixth argument, between page and the callback, is always passed as null here.
        model.getAuthVideoListInfo(
            userId, gradeId, materialId, hotId, page,
            null, object : MyCallBack<ResponseList<RecommendItemInfo>>() {
                override fun success(data: ResponseList<RecommendItemInfo>?) {
                    // A missing body or list becomes an empty list, the same as the failure path,
                    // so the view gets no signal that separates an empty page from a failed
                    // request.
                    val list = data?.list ?: mutableListOf()
                    mvpView?.videoListLoadSuccess(list)
                }

                override fun fail(e: ApiException) {
                    //请求失败显示空列表
                    mvpView?.videoListLoadSuccess(mutableListOf())
                }
            })
    }

    /**
     * 获取筛选条件中的年级信息
     */
    fun getGradeList() {
        videoListModel.getGradeForPaper(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                // The code is compared as the string "200"; a null data makes the comparison false
                // and falls into the empty-list branch.
                if (data?.code == "200") {
                    mvpView?.showGradeList(data.data ?: mutableListOf())
                } else {
                    //失败显示空数据
                    mvpView?.showGradeList(mutableListOf())
                }
            }

            override fun fail(e: ApiException) {
                //失败显示空数据
                mvpView?.showGradeList(mutableListOf())
            }
        })
    }

    /**
     * 获取筛选条件中的教材信息
     */
    fun getTeachEditionList() {
        videoListModel.getTeachEditionNew(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == "200") {
                    mvpView?.showMaterialList(data.data ?: mutableListOf()
                    )
                } else {
                    //失败显示空数据
                    mvpView?.showMaterialList(mutableListOf())
                }
            }

            override fun fail(e: ApiException) {
                //失败显示空数据
                mvpView?.showMaterialList(mutableListOf())
            }
        })
    }

    /**
     * 获取热门搜索标签
     */
    fun getHotList() {
        exerciseModel.getFiltrate(object : MyCallBack<TeachBean>() {
            override fun success(data: TeachBean?) {
                if (data?.code == "200") {
                    // Each hot tag is rebuilt as a GradeListBean.Data so showHotList takes the
                    // same type as the other filters. Only the last two arguments come from the
                    // tag (its id converted with toInt, and its name); the others are fixed
                    // placeholders.
                    val list = mutableListOf<GradeListBean.Data>()
                    data.data?.forEach {
                        list.add(GradeListBean.Data("", -1, "", false, "", it.id.toInt(), it.name))
                    }
                    mvpView?.showHotList(list)
                } else {
                    //失败显示空数据
                    mvpView?.showHotList(mutableListOf())
                }
            }

            override fun fail(e: ApiException) {
                //失败显示空数据
                mvpView?.showHotList(mutableListOf())
            }
        })
    }
}
