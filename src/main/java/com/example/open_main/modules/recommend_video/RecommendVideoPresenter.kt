/*
 * Fetches related videos for a subject id and page through VideoDetailModel and passes the list to
 * the attached view. Success and failure both call recommendVideoLoadSuccess. A failed or null
 * response becomes an empty list, so the view's refresh-finish and page rollback also run on
 * errors.
 */
package com.example.open_main.modules.recommend_video

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.model.VideoDetailModel

class RecommendVideoPresenter : BaseMvpPresenter<IRecommendVideoView>() {

    private var videoDetailModel: VideoDetailModel = VideoDetailModel()

    fun loadRecommendVideoListInfo(id: String, page: Int) {
        videoDetailModel.getRelationVideo(id, page, object : MyCallBack<ResponseList<RecommendItemInfo>>(){
            override fun success(data: ResponseList<RecommendItemInfo>?) {
                val dataList = data?.list ?: ArrayList<RecommendItemInfo>()
                // mvpView is null-safe, so a result that arrives with no view attached is dropped.
                mvpView?.recommendVideoLoadSuccess(dataList)
            }

            override fun fail(e: ApiException) {
                mvpView?.recommendVideoLoadSuccess(ArrayList<RecommendItemInfo>())
            }
        })

    }
}
