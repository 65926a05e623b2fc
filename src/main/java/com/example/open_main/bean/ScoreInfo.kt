/*
 * Holds one student's exam result: scores, win and promotion flags stored as 1 or 0, and display
 * texts. Two helpers turn the close-promotion flag and the bonus text into values ready for
 * display.
 */
package com.example.open_main.bean

/**
 * 成绩模块
 */
data class ScoreInfo(
    val realname: String?,
    val avatar: String?,
    val examNo: String?,
    val oralScore: Double,
    val writtenScore: Double,
    val totalScore: Double,
    val oralWinId: String?,
    val oralWinName: String?,
    val writtenWinId: String?,
    val writtenWinName: String?,
    val telephone: String?,
    /**
     * 是否笔试晋级：1进  0未
     */
    val isWrittenPromotion: Int,
    /**
     * 是否晋级：1进  0未
     */
    val isPromotion: Int,
    val writtenPromotionText: String?,
    val promotionText: String?,
    val intoSemiFinalsText: String?,
    val gradeName: String?,
    val examId: String?,
    /**
     * 是否决赛晋级：1进  0未
     */
    val isFinalPromotion: Int,
    val examName: String?,
    val intoText: String?,
    val studentBonus: String?,
    val isClosePromotion: Int,
    val isPublishedWrittenScore: Int,
    val replaceShowText: String?
) {
    /**
     * Returns true only when isClosePromotion is exactly 1, so 0 or any other value gives false.
     */
    fun getShowResult(): Boolean {
        return this.isClosePromotion == 1
    }

    fun getBonusStr(): String {
        // A null or empty bonus becomes an empty string here, so it is never null below.
        val studentBonusStr = if (studentBonus.isNullOrEmpty()) {
            ""
        } else {
            studentBonus
        }
        // A blank value such as "" or "  " is shown as "无", while text like "5" is returned
        // unchanged.
        return if (studentBonusStr.isBlank()) "无" else studentBonusStr
    }
}
