package com.example.open_main.modules.paper.paper

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.PaperSubItemInfo

interface IPaperSubjectView : BaseMvpView {
    override fun showLoding(msg: String) {}
    override fun hideLoding() {}
    override fun showerr(err: String) {}
    fun areaListLoadSuccess(list: List<AreaListBean.Data>)
    fun paperListLoadSuccess(list: List<PaperSubItemInfo>)
    fun gradeListLoadSuccess(list: List<Dautm>)
    fun paperTypeLoadSuccess(list: List<Dautm>)
    fun priceTypeLoadSuccess(list: List<Dautm>)
}
