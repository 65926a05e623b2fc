/*
 * Holds nullable profile text for a user plus an integer follow flag.
 */
package com.example.open_main.bean

data class VideoAuthInfo(
    val userId: String?,
    val nickName: String?,
    val avatar: String?,
    val slogan: String?,
    val tutorialName: String?,
    val subjectId: String?,
    val isFollowed: Int,
) {
    /**
     * Only the value 1 counts as followed.
     */
    fun isFollow() = isFollowed == 1
}
