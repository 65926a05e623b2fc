package com.example.open_main.bean

/**
 * A Getui push payload: type picks the screen (101 comment, 102 system, 103 homework, 104 report).
 */
data class MessagePushBean(
    val type: Int,
    val title: String?,
    val context: String?,
    val classesId: String?
)
