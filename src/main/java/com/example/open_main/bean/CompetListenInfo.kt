package com.example.open_main.bean

/** One listening set or paper folder row: its id, title and number of learners. */
data class CompetListenInfo(
    val graderId: Int,
    val graderName: String?,
    val learnNum: Int
)
