package com.example.open_main.bean

/** Beginner tutorial list; a Data is one tutorial video with its cover and title. */
data class NewUserBean(
    val code: Int,
    val msg: String?,
    val data: MutableList<Data>?
) {
    data class Data(
        val name: String?,
        val imgUrl: String?,
        val videoUrl: String?
    )
}
