package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailListBean

/**
 * Screen contract for buying single video units: the price of the chosen units, then the order to share.
 */
interface VideoUnitView : BaseMvpView {

    fun showPrice(data: UnitPriceBean.Data?)

    fun showShareDia(data: OrderBean.Data, list: List<VideoDetailListBean.VideoDetail>)
}
