/*
 * Immutable record pairing an id with an exam's id and nullable name.
 */
package com.example.open_main.bean

data class ScoreFilterInfo(
    val id: Int,
    val examId: Int,
    val examName: String?
)
