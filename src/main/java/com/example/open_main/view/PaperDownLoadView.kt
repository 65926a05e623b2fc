package com.example.open_main.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.VideoSubjectBean

interface PaperDownLoadView : BaseMvpView {
    fun showsubject(data: MutableList<VideoSubjectBean.Data>)
    fun showTeach(data: MutableList<Dautm>)
    fun showgradepop(totalPage: Int, data: GradeBean)
    fun showcitylist(data: MutableList<AreaListBean.Data>)
    fun showList(data: PaperDownLoadBean.Data)
    fun showShareDia(payitem: OrderBean.Data, price: MutableList<PaperDownLoadBean.PaperDownLoadItemBean>)
    fun showPaperType(data: MutableList<Dautm>)
}
