/*
 * Declares the callbacks a video catalog screen receives: the loaded catalog list and the steps to
 * build, show and hide a discount section. The loading and error hooks default to doing nothing.
 */
package com.example.open_main.modules.video.videocatalog

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.VideoDiscountInfo
import com.example.open_main.bean.VideoUnitItemWrapper

interface IVideoCatalogView : BaseMvpView{
    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    fun catalogListLoadSuccess(list: List<VideoUnitItemWrapper>)

    fun buildDisCountUi(info: VideoDiscountInfo)

    fun showDiscountUi()

    fun hideDisCountUi()

    override fun showerr(err: String) {

    }
}
