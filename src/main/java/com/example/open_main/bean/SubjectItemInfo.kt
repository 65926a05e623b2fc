package com.example.open_main.bean

/**
 * 科目信息
 */
data class SubjectItemInfo(
    val subjectId: Int,
    val subjectName: String?
)
