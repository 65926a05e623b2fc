package com.example.open_main.bean

/** Reply with the small (word) questions of a homework; the app only checks its code. */
data class HomeWorkSmallBean(
    val code: Int,
    val msg: String?
)
