/*
 * Defines message types that carry data between parts of the app, with one nested class for each
 * kind of notification. The data classes hold the bean, list, id, type or string a receiver needs,
 * and they compare by those fields. The classes with no arguments carry nothing, so a receiver can
 * tell what happened only from their type.
 */
package com.example.open_main.util

import com.example.open_main.adapter.TestTopicAdapter
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.VideoCommentBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoDetailListBean

object Event {

    /**
     * 刷新视频列表
     */
    data class RefreshVideoDetail(val item:VideoDetailListBean.VideoDetail)

    /**
     * Holds a reference to a live adapter object, not just values taken from it.
     */
    data class CloseNotThis(val testTopicAdapter:TestTopicAdapter)

    /**
     * 显示编辑状态下的视频单元
     */
    class ShowEditVideoUnit()

    /**
     * 视频单元选中后刷新状态
     */
    class ReFreshVideoUnitSelected()

    /**
     * Like the other classes with no arguments, two instances are never equal, because they keep
     * identity equality.
     */
    class JumpToExamDetail()

    /**
     * index is a var, unlike every other field here, so a receiver can change it on the same
     * instance.
     */
    data class JumpToNextOrExit(var index:Int)

    /**
     * 视频评论
     */
    data class LoadDataForVideoComment(val data:VideoCommentBean.Data)

    /**
     * 视频详情
     */
    data class LoadDataForVideoList(val data:List<VideoDetailListBean.VideoDetail>)

    data class LoadDataForVideoInfo(val data:VideoDetailBean.Data)

    /**
     * 发送评论
     */
    data class SendComment(val commentStr:String)

    /**
     *  视频刷新
     */
    data class PlayVideo(val item: VideoDetailListBean.VideoDetail)

    data class KeWaiTypeSet(val type:Int)

    /**
     *  视频目录
     */
    data class ShowUnitList(val data:VideoDetailListBean.Data)

    /**
     * 视频目录点击
     */
    data class VideoUnitClick(val item: VideoDetailListBean.VideoDetail)

    /**
     * 跳转最后一期
     */
    data class JumToLast(val item:BookFourBean.Four)

    /**
     * 加载课程视频
     */
    data class LoadDataForVideoKeShi(val data:VideoDetailListBean.Data)

    data class UpLoadVideoKeshi(val item: VideoDetailListBean.VideoDetail)

    /**
     * 切换主页tab
     */
    data class ChooseMainTab(val i:Int)

    /**
     * vip已购视频跳转
     */
    data class VideoPay(val id:Int)

    /**
     * 刷新观看记录
     */
    class RefreshLookRecord()

    /**
     * 刷新本地考试记录
     */
    data class RefreshPaper(val subjectId: Int)
}
