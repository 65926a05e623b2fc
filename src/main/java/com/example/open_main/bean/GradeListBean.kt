package com.example.open_main.bean

/**
 * A grade (or teaching edition) list reply; code is the string "200" on success.
 */
data class GradeListBean(
    val code: String,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val createTime: String = "",
        val gradeId: Int = -1,
        val gradeName: String = "",
        val isSelect: Boolean = false,
        val updateTime: String = "",
        val id: Int = 0,
        val name: String = ""
    )
}
