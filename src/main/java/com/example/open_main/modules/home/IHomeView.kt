/*
 * Lists the callbacks a home screen must provide so its presenter can push tabs, banners, videos,
 * rankings, a teacher header, unread tags, user info, grade lists and notify dialogs into it. The
 * loading and error callbacks inherited from BaseMvpView get empty default bodies here, so
 * implementers override them only when they need to show something.
 */
package com.example.open_main.modules.home

import com.example.common.bean.HomeItemInfo
import com.example.common.bean.Index
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.bean.VideoItemInfo

interface IHomeView : BaseMvpView {


    /**
     * 修改所在年级之后对话框消失
     */
    fun gradeUpdateSuccess(info: PopItemInfo)

    /**
     * 展示Tab列表
     */
    fun showTabListInfo(tabList: List<Index>)

    /**
     * 展示Banner列表
     */
    fun showBannerListInfo(bannerList: List<BannerBean.Data>)

    /**
     * 展示视频列表
     */
    abstract fun showVideoListInfo(videoList: List<VideoItemInfo>)

    /**
     * 展示榜单列表
     */
    abstract fun showRankListInfo(rankList: List<Index>)


    /**
     * 展示导师信息
     */
    fun showTeacherHeaderInfo(info: HomeItemInfo?,showChangeVideo : Boolean)

    /**
     * 展示未读消息
     */
    fun showNotReadTag(data: NotReadTagBean.Data)

    fun userInfoLoadSuccess(value: BaseUserInfoBean.Data?)

    fun gradeListLoadSuccess(data: MutableList<PopItemInfo>)

    fun showNoGradeListInfoMsg()

    fun showNotifyDialogFragment(value: NotifyInfo)

    fun showEmptyListInfo(list: List<String>)

    /**
     * Without an override, these defaults give no visible feedback for loading or errors.
     */
    override fun showLoding(msg : String){}
    override fun hideLoding(){}
    override fun showerr(err : String){}


}
