/*
 * Contract through which the presenter delivers each page of records; the loading and error hooks
 * do nothing by default.
 */
package com.example.open_main.modules.micro_lesson.buy_record

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecommendItemInfo

interface IBuyRecordView : BaseMvpView {

    fun buyRecordLoadSuccess(list: List<RecommendItemInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
