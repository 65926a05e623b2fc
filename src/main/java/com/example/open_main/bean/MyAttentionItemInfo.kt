package com.example.open_main.bean

/**
 * 我的关注、粉丝列表
 * @property id Int?
 * @property userId String?
 * @property followerId String?
 * @property followerName String?
 * @property status Int
 * @property avatar String?
 * @property videoList List<VideoItemInfo>?
 */
data class MyAttentionItemInfo(
    val id: Int?,
    val userId: String?,
    val followerId: String?,
    val followerName: String?,
    var status: Int,  //是否已关注（0-否，1-是）
    val avatar: String?,
    val videoList: List<VideoItemInfo>?
) {
    /**
     * 关注状态
     * @return Boolean
     */
    val isFollower: Boolean get() {
        // Any status other than 1 counts as not followed, not just 0.
        return status == 1
    }
}
