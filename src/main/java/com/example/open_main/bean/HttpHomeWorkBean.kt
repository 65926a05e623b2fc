package com.example.open_main.bean

/** Page of the student's homework; a HomeWork is one assignment row. */
data class HttpHomeWorkBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val list: List<HomeWork>
    )

    data class HomeWork(
        val id: String?,
        val assignId: Long,
        val assignClassesId: Long,
        val assignName: String?,
        // 1 练习, other values select the other homework kinds
        val assignType: Int,
        val stateName: String?,
        val classesName: String?,
        val classesNo: String?,
        val requirementName: String?,
        val remark: String?,
        val createTime: String?,
        val sendTime: String?,
        val receiveTime: String?,
        val paperQuest: List<Long>,
        val bigQuest: List<Long>,
        val smallQuest: List<Long>,
        var isSelected: Boolean = false
    )
}
