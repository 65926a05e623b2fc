package com.example.common.bean

/**
 * The class list reply (common/classes/findAllClasses): one entry per class to pick from.
 */
data class ClassListBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val classesId: Long,
        val classesName: String
    )
}
