package com.example.common.bean

/** One home-page course cell, also used for the "more videos" header (title, jumpText). */
data class HomeItemInfo(
    val cid: Int,
    val courseName: String?,
    val subjectId: Int,
    val subjectType: Int,
    val type: Int,
    val position: Int,
    val startTime: String?,
    val finishTime: String?,
    val userName: String?,
    val gradeId: Int,
    val userId: Int,
    val state: Int,
    val stateName: String?,
    val convertString: String?,
    val title: String? = null,
    val jumpText: String? = null
)
