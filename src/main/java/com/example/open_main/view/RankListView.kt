/*
 * Rank screen callbacks: a full ranking list and one own entry, which may be null.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RankItemInfo

interface RankListView : BaseMvpView {

    override fun hideLoding()=Unit
    override fun showLoding(msg: String?)=Unit
    override fun showerr(err: String?)=Unit
    /**
     * paperName defaults to empty, so callers may omit it.
     */
    fun showList(list: List<RankItemInfo>,paperName:String="")
    fun showSelf(data: RankItemInfo?,paperName:String="")
}
