/*
 * Describes one row of a list: a view type, an optional Paper and group-level fields, with display
 * flags off by default. isLookEnabled reads isLook, not the stored lookEnabled flag.
 */
package com.example.open_main.bean

/**
 *desc: 集锦详情模块实体
 */
data class ExamDetailItemWrapper(
    val id: Int,
    val groupName: String,
    val viewType: Int,
    val info: Paper?,
    val isLook: Int,
    val isLookText: String?,
    val examId: Int,
    val stageDetailId: Int,
    val remark: String? = "",
    /** 列表中的Item的子Item之间是否显示一个虚线的分隔, true为显示，false不显示  */
    val childDividerVisible: Boolean = false,
    /**
     * 当前item是否可点击显示已集锦的试卷
     * 是否显示背景灰色标记
     * @see isLookEnabled
     */
    val lookEnabled: Boolean = false,
    /** 是否显示如何集锦小圆点 0不显示1显示  */
    val isShowCircle: Int = 0,
    /** 是否需采集  */
    val isNeedCapture: Boolean = false,
    /** 是否需上报  */
    val isNeedRecord: Boolean = false
) {
    /**
     * 当前item是否可点击显示已集锦的试卷
     */
    fun isLookEnabled(): Boolean {
        // Only 1 enables; 0 or any other value gives false.
        return isLook == 1
    }
}
