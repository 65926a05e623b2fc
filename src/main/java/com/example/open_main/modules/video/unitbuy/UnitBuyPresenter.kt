/*
 * Loads a video's details, its unit catalog, its preview catalog and unit prices through
 * VideoDetailModel, and reports each result to the attached IUnitBuyView. Each loader passes an
 * anonymous MyCallBack, and every view call goes through the nullable mvpView, so results that
 * arrive while no view is attached are dropped. Both catalog loaders turn each unit into a
 * VideoUnitItemInfoWrapper. In unit-priced mode the purchase flag is set by matching the unit id
 * against the bizId of the purchased items. submitOrder only assembles an order request for the
 * view and makes no call itself.
 */
package com.example.open_main.modules.video.unitbuy

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoCatalogItemInfo
import com.example.open_main.bean.VideoCatalogPreviewItemInfo
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoUnitItemInfoWrapper
import com.example.open_main.model.VideoDetailModel
import com.example.open_main.model.VideoUnitModel

class UnitBuyPresenter : BaseMvpPresenter<IUnitBuyView>(){

    /**
     * Every request this presenter sends goes through this model.
     */
    private var videoDetailModel = VideoDetailModel()
    private var videoUnitModel = VideoUnitModel()

    fun loadVideoIntroInfo(id:String) {
        videoDetailModel.getVideoDetail(id, object: MyCallBack<VideoDetailBean>() {
            override fun success(data: VideoDetailBean?) {
                mvpView?.videoIntroLoadSuccess(data?.data)
            }

            // A failed detail request is dropped silently, and the view gets no callback.
            override fun fail(e: ApiException) {
            }

        })
    }



    fun loadVideoCatalogListInfo(tutorialId: String, id: String, isUnitPrice: Boolean) {
        videoDetailModel.loadVideoCatalogUnitListInfo(tutorialId,id,object: MyCallBack<VideoCatalogItemInfo>(){
            override fun success(data: VideoCatalogItemInfo?) {
                if(data == null) {
                    mvpView?.showEmptyView()
                    return
                }
                // isUnitPrice picks between computing each unit's purchase flag and marking every
                // unit true.
                if(isUnitPrice) {
                    val barginItems = data.bargainItems ?: arrayListOf()// 如果是单元购买，获取购买的单元id集合
                    val unitList = data.basePage?.list ?: arrayListOf() // 单元列表
                    // A missing or empty page list shows the empty view rather than passing an
                    // empty list to the view.
                    if(unitList.isEmpty()) {
                        mvpView?.showEmptyView()
                        return
                    }
                    val newList = arrayListOf<VideoUnitItemInfoWrapper>()
                    unitList.forEach {
                        // Linear search per unit: for units with ids 5 and 7 and one bargain item
                        // with bizId 7, the flags come out false for 5 and true for 7.
                        val hasBuy = barginItems.any { item ->
                            it.id == item.bizId
                        }
                        newList.add(VideoUnitItemInfoWrapper(hasBuy,it,true))
                    }
                    mvpView?.wholePriceLoadSuccess(newList)
                } else {
                    val unitList = data.basePage?.list ?: arrayListOf() // 单元列表
                    if(unitList.isEmpty()) {
                        mvpView?.showEmptyView()
                        return
                    }
                    val newList = arrayListOf<VideoUnitItemInfoWrapper>()
                    unitList.forEach {
                        newList.add(VideoUnitItemInfoWrapper(true,it))
                    }
                    mvpView?.wholePriceLoadSuccess(newList)
                }

            }

            // On failure the catalog screen shows the empty view.
            override fun fail(e: ApiException) {
                mvpView?.showEmptyView()
            }

        })
    }



    /**
     * Maps the data the same way as loadVideoCatalogListInfo, but reads items and periodList from
     * the preview payload and reports through previewDataLoadSuccess.
     */
    fun loadVideoCatalogForPreview(id: String,isUnitPrice: Boolean) {
        videoDetailModel.loadVideoCatalogForPreview(id, object: MyCallBack<VideoCatalogPreviewItemInfo>(){
            override fun success(data: VideoCatalogPreviewItemInfo?) {
                if(data == null) {
                    mvpView?.showEmptyView()
                    return
                }
                if(isUnitPrice) {
                    val barginItems = data.items ?: arrayListOf()// 如果是单元购买，获取购买的单元id集合
                    val unitList = data.periodList?.list ?: arrayListOf() // 单元列表
                    if(unitList.isEmpty()) {
                        mvpView?.showEmptyView()
                        return
                    }
                    val newList = arrayListOf<VideoUnitItemInfoWrapper>()
                    unitList.forEach {
                        val hasBuy = barginItems.any { item ->
                            it.id == item.bizId
                        }
                        newList.add(VideoUnitItemInfoWrapper(hasBuy,it,true))
                    }
                    mvpView?.previewDataLoadSuccess(newList)
                } else {
                    val unitList = data.periodList?.list ?: arrayListOf() // 单元列表
                    if(unitList.isEmpty()) {
                        mvpView?.showEmptyView()
                        return
                    }
                    val newList = arrayListOf<VideoUnitItemInfoWrapper>()
                    unitList.forEach {
                        newList.add(VideoUnitItemInfoWrapper(true,it))
                    }
                    mvpView?.previewDataLoadSuccess(newList)
                }
            }

            // Unlike the catalog loader, a failure here delivers an empty list, while a null
            // payload shows the empty view, so the view must handle both.
            override fun fail(e: ApiException) {
                mvpView?.previewDataLoadSuccess(arrayListOf())
            }

        })
    }

    /**
     * 计算价格
     */
    fun getPrice(
        substring: String,
        recordId: String,
    ) {
        // Both arguments are forwarded unchanged to getLessonPrice.
        videoDetailModel.getLessonPrice(substring, recordId, object: MyCallBack<UnitPriceBean.Data>(){
            override fun success(data: UnitPriceBean.Data?) {
                mvpView?.priceLoadSuccess(data)
            }

            // A failure is reported as a null price, so priceLoadSuccess must accept null.
            override fun fail(e: ApiException) {
                mvpView?.priceLoadSuccess(null)
            }

        })
    }

    /**
     * 提交订单生成订单
     *
     */
    fun submitOrder(
        price: List<VideoUnitItemInfoWrapper>,
        recordId: String,
    ) {
        val dto = arrayListOf<RequestVipBean.OrderItemDTO>()
        // One DTO per selected wrapper: its id and price are turned into strings, a null
        // periodName becomes an empty string, and the last argument is always 1.
        price.forEach {
            dto.add(RequestVipBean.OrderItemDTO(it.info.id.toString(),it.info.periodName ?: "",it.info.price.toString(),1))
        }
        // The title and both codes are constants, and recordId is carried only inside BizInfo.
        val param = RequestVipBean(
            dto,
            "课程解锁",
            "1003",
            "1001",
            bizInfo = RequestVipBean.BizInfo(recordId)
        )
        // The built request is handed to the view for its dialog, not sent from here.
        mvpView?.showOrderDialog(param)
    }
}
