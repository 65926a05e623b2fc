package com.example.open_main.bean

import java.io.Serializable

/** One paper of an exam stage in the paging list, with the row's expanded state. */
data class ExamPagingInfo(
    val id: Int,
    val examId: Int,
    val stageDetailId: Int,
    val testPaperName: String?,
    val time: Int,
    val score: Int,
    val count: Int,
    val hasExam: Int,
    val hasExamText: String?,
    val isLookText: String?,
    val isLookEnabled: Boolean,
    val isLocked: Boolean,
    val isPromotion: Int,
    val studyType: Int,
    val isExpanded: Boolean = false
) : Serializable
