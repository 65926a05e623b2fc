/*
 * Holds one paper's fields as a plain value and derives display flags from them. These cover
 * whether analysis can be viewed, whether the entry responds to clicks and shows answer counts,
 * and whether buy or forced-upgrade prompts appear. All of the flags are computed from the stored
 * fields on each read.
 */
package com.example.open_main.bean

data class Paper(
    val id : Int,
    val gradeId : Int,
    val examId : Int,
    val stageDetailId : Int,
    val groupId : Int,
    val testPaperId : Int,
    val testPaperName : String?,
    val promotionCriteria : Double,
    val type : Int,
    val time : Double,
    val score : Double,
    val count : Int,
    val version : String?,
    val isLock : Int,
    val hasExam : Int,
    val hasExamText : String?,
    val isLook : Int,
    val isLookText : String?,
    val isPromotion : Int?,
    val examPaperIds : String?,
    val isCapture : Int,
    val isSoundRecord : Int,
    val isTimesPurchase : Int,
    val timesOfPrice : Double,
    val resultId : Int,
    /** 是否强制升级 0不升级 1升级 */
    val isForcePromotion : Int,
    val isPromotionText : String?,
){
    /**
     * 是否开启解析
     */
    val isLookEnabled: Boolean
        get() = (this.isLook == 1)

    /**
     * 是否可以点击
     */
    val clickEnabled: Boolean
        get() {
            // hasExam 1 is clickable only when isLock is 0, and hasExam 2 is always clickable. Any
            // other value, 0 included, is not. For example, hasExam 1 with isLock 1 gives false.
            return when (this.hasExam) {
                1   -> {
                    /**
                     * 未加锁
                     */
                    (this.isLock == 0)
                }
                2   -> true
                else -> false

            }
        }

    /**
     * Follows the same hasExam and isLock rule as clickEnabled, so answer counts show exactly when
     * the entry is clickable.
     */
    val answerTimesVisible: Boolean
        get() {
            /**
             * 是否展示可答次数
             */
            return when (this.hasExam) {
                1   -> (this.isLock == 0)
                2   -> true
                else -> false

            }
        }
    /**
     * 学案是否显示购次数
     */
    fun isShowBuy(): Boolean {
        // True only when times purchase is on (1), count is 0 and isPromotion is non-null.
        return isTimesPurchase == 1 && count == 0 && isPromotion != null
    }
    /**
     * Requires a forced upgrade (1), a non-blank isPromotionText and a non-null isPromotion.
     */
    fun isShowPayTips() =  (isForcePromotion == 1) && !isPromotionText.isNullOrBlank() && isPromotion != null // 强制升级
}
