/*
 * Declares the calls a unit-purchase presenter makes on its screen: preview and whole-unit lists,
 * the course intro, price, share and order dialogs, and the empty state.
 */
package com.example.open_main.modules.video.unitbuy

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoUnitItemInfoWrapper

interface IUnitBuyView : BaseMvpView {

    /**
     * The loading and error callbacks inherited from BaseMvpView get empty bodies here, so
     * implementing screens need not handle them.
     */
    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

    /**
     * 试学单元数据加载成功
     */
    fun previewDataLoadSuccess(list: List<VideoUnitItemInfoWrapper>)

    /**
     * 整体单元价格加载成功
     * @param list 单元价格列表
     */
    fun wholePriceLoadSuccess(list: List<VideoUnitItemInfoWrapper>)

    /**
     * 课程介绍加载成功
     * @param info 返回的课程介绍
     */
    fun videoIntroLoadSuccess(info: VideoDetailBean.Data?)

    /**
     * 展示分享弹窗
     */
    fun showShareDia(data: OrderBean.Data)

    /**
     * 显示订单生成
     */
    fun showOrderDialog(info: RequestVipBean)

    /**
     * 价格加载完成
     */
    fun priceLoadSuccess(info: UnitPriceBean.Data?)

    /**
     * 显示空布局
     */
    fun showEmptyView()

}
