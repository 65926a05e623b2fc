package com.example.open_main.bean

/**
 *desc: 集锦详情模块实体
 */
data class ExamDetailInfo(
    val id: Int,
    /** 模块名称  */
    val groupName: String?,
    /** 模块的行数，展示时 == 1代表一行 以此类推  */
    val rows: Int,
    /** 模块的样式    //1.列表 2推荐位 3.最新课程  */
    val type: Int,
    /** 0 灰显 1 可点击查看  */
    val isLook: Int,
    val isLookText: String?,
    /** 是否显示如何集锦小圆点 0不显示1显示  */
    val isShowCircle: Int,
    val remark: String?,
    val examId: Int,
    val stageDetailId: Int,
    /** 考试集锦的数据实体  */
    val paperList: List<Paper>?
) {
    /**
     * 当前item是否可点击显示已集锦的试卷
     */
    fun isLookEnabled(): Boolean {
        // Only exactly 1 enables viewing; 0 or any other value, including unexpected ones, counts
        // as greyed out.
        return isLook == 1
    }
}
