/*
 * View contract for the paged listen list; the loading and error hooks default to no-ops, so an
 * implementer only has to supply dataLoadSuccess.
 */
package com.example.open_main.modules.paper_listen

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.CompetListenInfo

interface IPaperListenView : BaseMvpView {
    override fun hideLoding() {}

    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}

    fun dataLoadSuccess(list: List<CompetListenInfo>)
}
