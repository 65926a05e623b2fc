package com.example.open_main.bean

/** One subject tab of the video list; type 0 marks the selected subject. */
data class SubjectBean(
    val type: Int = 1,
    val name: String?,
    val id: String
)
