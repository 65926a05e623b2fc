package com.example.open_main.bean

import java.io.Serializable

/** One area-practice notice from a teacher (finishStatus 1 to do, 2 submitted, 3 expired). */
data class MsgAreaInfo(
    val examId: String?,
    val assignId: String?,
    val assignClassesId: String?,
    val assignName: String?,
    val subjectId: String?,
    val remark: String?,
    val teacherName: String?,
    val sendTime: String?,
    val receiveTime: String?,
    val msgIsRead: Boolean,
    val finishStatus: Int
) : Serializable
