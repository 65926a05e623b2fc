/*
 * Holds one video list entry parsed by Gson. Its item type, read from the JSON field isSync, is
 * exposed through MultiItemEntity. A marketing type code yields a label and a visibility flag that
 * agree, so the label is visible exactly when it is non-empty.
 */
package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing JSON key leaves an empty string. The exception is
 * actType, which stays null and then gives an empty label and false visibility.
 */
data class VideoListBean(
        @SerializedName("isSync")
        override var itemType: Int = 0,
        val applyGroup: String = "",
        val coverImg: String = "",
        val createName: String = "",
        val createUser: String = "",
        val editionId: String = "",
        val editionName: String = "",
        val gradeId: String = "",
        val gradeName: String = "",
        val id: String = "",
        val price: String = "",
        val status: String = "",
        val subjectId: String = "",
        val subjectName: String = "",
        val times: String = "",
        val tutorialIntroduct: String = "",
        val tutorialName: String = "",
        val userAvatar: String = "",
        //默认展示视频链接
        val defaultVideo: String = "",
        //默认展示视频标题
        val defaultTitle: String = "",
        val nickName: String? = "",
        //营销类型 0-限时折扣  1-满减活动 3-限时抢购
        val actType: String? = null

) : MultiItemEntity {

    /**
     * An entry with no isSync gets itemType 0, the same value as NORMAL_VIDEO.
     */
    companion object {
        const val NORMAL_VIDEO = 0
        const val WEIKE_VIDEO = 1
    }

    /**
     * 营销底标
     */
    fun getDisTps() = when (actType) {
        "0" -> "限时折扣"
        "1" -> "满减活动"
        "3" -> "限时抢购"
        else -> ""
    }

    /**
     * 营销类型 0-限时折扣  1-满减活动  3-限时抢购 时显示底标
     */
    fun getDisTipsVisible() = (actType == "0" || actType == "1" || actType == "3")
}
