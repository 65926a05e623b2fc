/*
 * Holds one exam listing and derives a label for its current stage.
 */
package com.example.open_main.bean

data class ExamItemInfo(
    val id: Int,
    val examName: String?,
    val status: Int,
    val currentStage: String?,
    val startDate: String?,
    val endDate: String?,
    val backgroundImage: String?,
    val organizer: String?,
    val stageName: String?,
    val remark: String?
) {
    /**
     * A null currentStage yields the text null after the prefix.
     */
    val stageStr: String
        get() = "当前阶段：$currentStage"
}
