package com.example.open_main.bean

/** The exam and stage the student signed up for, to link an uploaded admission photo. */
data class AdmissionPreInfo(
    val examId: Int,
    val stageDetailId: Int
)
