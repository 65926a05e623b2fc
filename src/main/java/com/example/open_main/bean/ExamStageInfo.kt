package com.example.open_main.bean

/**
 * An exam with its stages (exam/v2/stage/list): isAllow 0 hides the info button, 2 opens papers
 * directly.
 */
data class ExamStageInfo(
    val examName: String?,
    val examDetail: String?,
    @get:JvmName("stageValue")
    val stage: Int,
    val stageName: String?,
    val stageDetailId: String?,
    val cost: Double,
    val isAllow: Int,
    @get:JvmName("allowEditInfoValue")
    val isAllowEditInfo: Boolean,
    val detailStageList: List<ExamStageItemInfo>?
) {
    fun getStage(): Int = stage

    fun isAllowEditInfo(): Boolean = isAllowEditInfo
}
