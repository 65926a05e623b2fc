/*
 * Loads data for the lesson purchase screen through the models and forwards the results to the
 * attached view. Each load method makes one request and reports through the view's matching
 * callback. Because mvpView is used null-safely, results that arrive with no view attached are
 * dropped. submitOrder sends nothing itself: it builds a RequestVipBean from the selected rows and
 * asks the view to show the order dialog with it.
 */
package com.example.open_main.modules.video.videolesson

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoCatalogItemInfo
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoUnitItemInfoWrapper
import com.example.open_main.bean.VodInfo
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.model.VideoUnitModel

class VideoLessonBuyPresenter : BaseMvpPresenter<IVideoLessonBuyView>() {

    private var videoDetailModel: VideoDetailModel = VideoDetailModel()
    private var videoUnitModel: VideoUnitModel = VideoUnitModel()

    fun loadVideoIntroInfo(id: String) {
        videoDetailModel.getVideoDetail(id, object : MyCallBack<VideoDetailBean>() {
            override fun success(videoDetail: VideoDetailBean?) {
                mvpView?.videoIntroLoadSuccess(videoDetail?.data)
            }

            // A failure here is ignored, so the view gets no intro callback at all.
            override fun fail(e: ApiException) {
            }
        })
    }

    fun loadVideoCatalogListInfo(tutorialId: String) {
        videoDetailModel.loadVideoCatalogListInfo(tutorialId, object : MyCallBack<VideoCatalogItemInfo?>() {
            override fun success(videoCatalogItemInfo: VideoCatalogItemInfo?) {
                // A null body, a missing or empty list, and a failed request all deliver an empty
                // list, so the view has one path for nothing to show.
                if (videoCatalogItemInfo == null)
                    mvpView?.catalogListLoadSuccess(ArrayList())
                else {
                    val list = videoCatalogItemInfo.basePage?.list ?: ArrayList()
                    if (list.isEmpty()) {
                        mvpView?.catalogListLoadSuccess(ArrayList())
                    } else {
                        val catalogList = ArrayList<VideoUnitItemInfoWrapper>()
                        list.forEach {
                            // Every catalogue entry is wrapped with the first constructor argument
                            // fixed to true.
                            catalogList.add(VideoUnitItemInfoWrapper(true, it))
                        }
                        mvpView?.catalogListLoadSuccess(catalogList)
                    }
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.catalogListLoadSuccess(ArrayList())
            }
        })
    }

    fun getPrice(unitId: String) {
        videoDetailModel.getUnitPrice(unitId, object : MyCallBack<UnitPriceBean.Data>() {
            override fun success(priceBean: UnitPriceBean.Data?) {
                mvpView?.priceLoadSuccess(priceBean)
            }

            override fun fail(e: ApiException) {
                // A failure is reported as a null price, so the view must handle null.
                mvpView?.priceLoadSuccess(null)
            }
        })
    }

    /**
     * 提交订单
     * @param price 已选择的节
     */
    fun submitOrder(price: List<VideoUnitItemInfoWrapper>, vodInfo: VodInfo?) {
        // Builds one OrderItemDTO per selected row: the id and price as strings, an empty name
        // when periodName is null, and a last argument fixed at 1.
        val list = ArrayList<RequestVipBean.OrderItemDTO>()
        price.forEach {
            list.add(RequestVipBean.OrderItemDTO(it.info.id.toString(),
                    it.info.periodName ?: "",
                    it.info.price.toString(), 1))
        }
        // The fixed strings and nulls go in by position. The two channel fields are null when
        // vodInfo is null.
        mvpView?.showOrderDialogFragment(
                RequestVipBean(
                        list,
                        "微课支付",
                        "1003",
                        "1001",
                        null,
                        null,
                        null, null, null, null, null, vodInfo?.channelId, vodInfo?.channelType
                )
        )
    }
}
