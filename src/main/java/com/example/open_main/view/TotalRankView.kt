/*
 * Total rank screen callbacks: the full list and one own entry, which may be null; the loading and
 * error hooks are empty.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RankItemInfo

interface TotalRankView : BaseMvpView {
    override fun hideLoding()=Unit
    override fun showLoding(msg: String?)=Unit
    fun showRankList(list: List<RankItemInfo>)
    fun showSelfRank(data:RankItemInfo?)
    override fun showerr(err: String?)=Unit

}
