package com.example.open_main.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.SubjectBean
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoTypeBean

interface VideoListView : BaseMvpView {
    fun showcitylist(data: List<AreaListBean.Data>)
    fun shownavicatorlist(mutableList: List<VideoTypeBean.Data>)
    fun showsubjectView(subjectlist: List<SubjectBean>)
    fun showTeachType(data: GradeListBean)
    fun showGradeList(data: GradeListBean?)
    fun showWeiKeList(data: HttpVideoListBean.Data)
    fun showVideoHistory(data: VideoHistoryBean.Data)
    override fun showLoding(msg: String) {}
    override fun hideLoding() {}
    override fun showerr(err: String) {}
}
