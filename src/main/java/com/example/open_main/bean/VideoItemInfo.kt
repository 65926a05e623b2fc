/*
 * Holds one video tutorial entry with nullable text fields and integer flags, where a flag of 1
 * means set, and can build a watch record from a pid and period id.
 */
package com.example.open_main.bean

data class VideoItemInfo(
    val id: Int,
    val tutorialId: String?,
    val tutorialName: String?,
    val subjectId: String?,
    val subjectName: String?,
    val times: String?,
    val videoNum: Int,
    val periodName: String?,
    val coverImageUrl: String?,
    val timeLength: Long,
    val isTop: Int,
    val isRecommend: Int,
    val isCollected: Int,
    val isFollowed: Int,
    val createUser: String?,
    val nickName: String?,
    val pid: String?,
    val coverImg:String?
){
    /**
     * Only the exact value 1 counts as set, so 0, 2 or a negative value all read as false.
     */
    private fun isAlreadyTop():Boolean =isTop==1
    private fun isAlreadyRecommend():Boolean =isRecommend==1
    fun isAlreadyFollowed():Boolean =isFollowed==1

    // Builds a watch record that carries only the given pid and period id
    fun withPidAndPeriodId(
        pid: String,
        periodId: Int
    ): LookRecordItemInfo {
        // The arguments are positional: periodId fills the sixth slot and pid the eighth, and none
        // of this item's own fields are copied.
        return LookRecordItemInfo(
            "", "", "", "", "",
            periodId, "", pid, "", 0, 0, "", "",
            "", 0, 0
        )

    }

    fun isTopRecommendFollowed(): Boolean {
       return true
    }

}
