/*
 * Holds one video lesson's fields, mostly nullable strings, and turns two integer codes into
 * boolean checks; isPaid is a var, so isNotPaid follows any later change to it.
 */
package com.example.open_main.bean

/**
 * As a data class, equals, hashCode and copy use every listed field, including the mutable isPaid.
 */
data class VideoLessonItemInfo(
    val id: Int,
    val tutorialId: Int,//直播id
    val tutorialName: String?,//直播名
    val categoryId: String?,
    val categoryName: String?,
    val isSync: String?,
    val periodName: String?,
    val videoUrl: String?,
    val price: String,
    val pid: String?,
    val content: String?,
    val times: String?,
    val status: String?,//直播状态
    val sorted: String?,
    var isPaid: Int,
    val version: String?,
    val createUser: Long,
    val createName: String?,
    val createTime: String?,
    val updateUser: Long,
    val updateName: String?,
    val startDate: String?,
    val endDate: String?,//直播结束时间
    val userId: String?,
    val discountCount: String?,
    val commonCount: String?,
    val freeTimeLength: Int,
    val createUserIds: String?,
    val cashAmount: String?,
    val isPutaway: String?,
    val isPreSale: Int,//0 用户未来支持   1 提前支持
    val tutorialIntroduct: String?,//直播描述
    val applyGroup:String?
) {
    // isPaid 为 2 表示未支付
    fun isNotPaid(): Boolean = isPaid == 2

    /**
     * Only isPreSale equal to 1 returns true; 0 or any other value gives false.
     */
    fun isPreLook(): Boolean = isPreSale == 1

}
