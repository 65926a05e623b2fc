package com.example.open_main.bean

/**
 * The practice categories reply (exercise/classificationOne/getPracticeType).
 */
data class ExerciseTypeBean(
    val code: Int,
    val msg: String?,
    val data: List<Dautm>
)
