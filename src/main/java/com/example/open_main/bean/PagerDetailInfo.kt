package com.example.open_main.bean

/** Pre-exam info of a paper: the notice shown before starting and the paper id. */
data class PagerDetailInfo(
    val notice: String?,
    val testPaperId: Long?
)
