/*
 * Forwards video detail requests to a VideoDetailModel and turns each callback into calls on the
 * attached IVideoView. The view is reached through getMvpView() with safe calls, so nothing
 * happens when no view is attached. It covers the course auth state and title, following a course,
 * reporting watch time, and checking whether a lesson can play. Several failure callbacks are
 * empty, so those errors produce no view call.
 */
package com.example.open_main.modules.video

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_main.bean.AttentionInfo
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.model.VideoDetailModel

import org.greenrobot.eventbus.EventBus

class VideoPresenter : BaseMvpPresenter<IVideoView>() {

    private val model: VideoDetailModel = VideoDetailModel()

    /**
     * 获取课程认证状态
     */
    fun getAuthInfo(id: String) {
        model.getAuthInfo(id, object : MyCallBack<VideoAuthInfo>() {
            override fun success(data: VideoAuthInfo?) {
                // A null result and a failure both hide the auth UI and show the default title.
                // Data with a null tutorialName keeps the auth UI but still uses that default
                // title.
                when (data) {
                    null -> {
                        getMvpView()?.hideVideAuthUi()
                        getMvpView()?.showTitle("双师课堂")
                    }

                    else -> {
                        getMvpView()?.showVideoAuthUi()
                        getMvpView()?.showTitle(data.tutorialName ?: "双师课堂")
                        getMvpView()?.videoAuthLoadSuccess(data)
                    }
                }
            }

            override fun fail(e: ApiException) {
                getMvpView()?.hideVideAuthUi()
                getMvpView()?.showTitle("双师课堂")
            }
        })
    }

    /**
     * 关注课程
     */
    fun attentionUser(id: String) {
        model.attentionUser(id, object : MyCallBack<AttentionInfo>() {
            override fun success(data: AttentionInfo?) {
                // 发送刷新推荐课程的消息
                EventBus.getDefault().post(Event.RefreshHomeRecommendVideo())
                // The refresh event is posted before this check, whatever the result. Only
                // isAttention == true counts as followed; false or null data reports a cancelled
                // follow.
                when {
                    data?.isAttention == true -> getMvpView()?.attentionSuccess()
                    else -> getMvpView()?.cancelAttentionSuccess()
                }

            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * 上报视频观看时长
     * @param currentTime 当前视频播放时长，单位为毫秒
     * @param duration 当前视频时长，单位为毫秒
     * @param id 课程包Id
     */
    fun startBuried(currentTime: Long, duration: Long, id: String) {
        // Nothing is sent when either time is zero or the id is blank. Duration is only checked
        // here and is never sent.
        when {
            currentTime == 0L -> return
            duration == 0L -> return
            id.isBlank() -> return
            else -> {
                // Integer division drops the remainder, so 12,999 ms is reported as 12 seconds.
                val watchTime = currentTime/1000
                model.startBuried(id, watchTime, object : MyCallBack<String>() {
                    override fun success(data: String?) {

                    }

                    override fun fail(e: ApiException) {

                    }
                })
            }
        }
    }

    /**
     * 获取 视频可不可以播放
     * @param info 课程包详情
     */
    fun checkQuity(info: VideoLessonItemInfo) {
        model.checkQuity(info, object : MyCallBack<Int>() {
            override fun success(data: Int?) {
                // The result is written into the passed item itself, with a null result stored as
                // 2, before the view is told to refresh that item.
                info.isPaid = when (data) {
                    null -> 2
                    else -> data
                }
                getMvpView()?.startRefreshItem(info)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

}
