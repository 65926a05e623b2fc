/*
 * One recommended tutorial: ids, name, cover image, times, video count, creator id and nickname.
 */
package com.example.open_main.bean

data class RecommendItemInfo (
    val id: String?,
    val subjectId: String?,
    val tutorialName: String?,
    val coverImg: String?,
    val times: Int,
    val videoNum: Int,
    val createUser: String?,
    val nickName: String?
)
