package com.example.open_main.bean

/** The student's results of an exam stage: best score and one ExamResultInfo per paper. */
data class ExamResultWrapper(
    val maxScore: String?,
    val list: List<ExamResultInfo>?
)
