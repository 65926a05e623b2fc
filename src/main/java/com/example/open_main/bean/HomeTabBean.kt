package com.example.open_main.bean

/**
 * The home feature tabs reply (exercise/classificationOne/getHomeType), also cached as JSON.
 */
data class HomeTabBean(
    val code: Int,
    val data: List<Data>,
    val msg: String?
) {
    data class Data(
        val color: String,
        val icon: String,
        val id: Int,
        val classId: Int,
        val dictId: Int,
        val className: String,
        val status: Int,
        val positionId: Int,
        val type: Int
    )
}
