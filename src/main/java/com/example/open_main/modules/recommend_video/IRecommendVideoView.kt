/*
 * Defines the view contract for recommended videos; loading and error hooks default to no-ops, so
 * implementers supply only recommendVideoLoadSuccess.
 */
package com.example.open_main.modules.recommend_video

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecommendItemInfo

interface IRecommendVideoView : BaseMvpView {
    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    fun recommendVideoLoadSuccess(list: List<RecommendItemInfo>)
}
