/*
 * Declares the callbacks through which TeaCenterPresenter hands grade, material and hot-tag
 * filters, auth info, video pages and follow results to its view. The loading and error hooks from
 * BaseMvpView get empty default bodies, so an implementer only has to supply the data callbacks.
 */
package com.example.open_main.modules.tea_center

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.bean.VideoAuthInfo

interface ITeaCenterView :BaseMvpView{
    /**
     * 显示年级的webBean
     */
    fun showGradeList(list: List<GradeListBean.Data>)

    /**
     * 显示教材版本信息
     */
    fun showMaterialList(list: List<GradeListBean.Data>)

    /**
     * 显示热门搜索的标题
     */
    fun showHotList(list: List<GradeListBean.Data>)

    /**
     * 权限列表的信息加载成功
     */
    fun authInfoLoadSuccess(info: VideoAuthInfo?)

    /**
     * 视频列表数据加载成功
     */
    fun videoListLoadSuccess(list: List<RecommendItemInfo>)

    /**
     * 关注成功
     */
    fun attentionSuccess()

    /**
     *  取消关注成功
     */
    fun cancelAttentionSuccess()

    override fun hideLoding() {
    }

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }
}
