package com.example.open_main.bean

/**
 * A practice paper's achievement (exercise/testRecord/getAchievement): the student's score, how
 * many times it was passed and done, the average and the full score.
 */
data class ExciseResultBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val score: Float,
        val passNumber: Int,
        val countNumber: Int,
        val avgScore: Float,
        val totalScore: Float
    )
}
