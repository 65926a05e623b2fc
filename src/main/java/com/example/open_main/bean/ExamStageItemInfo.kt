/*
 * Holds one exam stage record and derives display flags from its integer status codes. Each flag
 * is recomputed from the current fields on every read.
 */
package com.example.open_main.bean

data class ExamStageItemInfo(
    val id: Int,
    val examId: Int,
    val examName: String?,
    val conditions: String?,
    val detail: String?,
    val status: Int,
    val joinSts: Int,
    val startTime: String?,
    val endTime: String?,
    val totalScore: Double,
    val cost: Double,
    val showText: String?,
    val stageName: String?,
    val gradeName: String?,
    val remark: String?,
    val resultPublicStatus: Int,
    val isLock: Int,
    val circleStatus: Int
) {
    val isLocked: Boolean
        get() = this.isLock == 1

    val btnClickEnabled: Boolean
        get() = this.resultPublicStatus != 0

    /**
     * Gray when status is 1 with joinSts 4, or status is 3 with resultPublicStatus 0; for example,
     * status 3 with resultPublicStatus 2 stays not gray.
     */
    val backgroundIsGray: Boolean
        get() = this.status == 1 && this.joinSts == 4
                || this.status == 3 && this.resultPublicStatus == 0

    val scoreVisible: Boolean
        get() = this.circleStatus == 4 || this.circleStatus == 5
}
