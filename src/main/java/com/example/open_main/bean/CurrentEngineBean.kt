package com.example.open_main.bean

/**
 * The student's current speech scoring engine (get or change engine reply).
 */
data class CurrentEngineBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val engine: Int,
        val engineType: Int,
        val engineTypeName: String?
    )
}
