/*
 * Defines the callbacks the purchase presenter uses: one per finished load (intro, catalogue,
 * price), plus hooks to show the order dialog and the share dialog. The loading and error methods
 * from BaseMvpView get empty default bodies, so implementers override them only if they want that
 * feedback.
 */
package com.example.open_main.modules.video.videolesson

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoUnitItemInfoWrapper

interface IVideoLessonBuyView : BaseMvpView {

    fun videoIntroLoadSuccess(videoDetail: VideoDetailBean.Data?)

    fun catalogListLoadSuccess(catalogList: MutableList<VideoUnitItemInfoWrapper>)

    /**
     * Gets null when the price request fails.
     */
    fun priceLoadSuccess(price: UnitPriceBean.Data?)

    fun showOrderDialogFragment(requestVipBean: RequestVipBean)

    fun showShareDia(bean: OrderBean.Data)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
