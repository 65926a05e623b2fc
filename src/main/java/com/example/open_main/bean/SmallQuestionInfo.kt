package com.example.open_main.bean

/**
 * The reply of the reading small-question content endpoint (testQuestionThree/read/content).
 */
data class SmallQuestionInfo(
    val code: Int,
    val msg: String?
)
