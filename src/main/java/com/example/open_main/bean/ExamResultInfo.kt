package com.example.open_main.bean

import java.io.Serializable

/**
 * One exam result row; passed to the analysis screen as the "info" extra to load that paper's
 * analysis.
 */
data class ExamResultInfo(
    val testPaperId: String?,
    val examPaperId: String?,
    val stageDetailId: String?,
    val number: String?
) : Serializable
