package com.example.open_main.bean

/**
 * 在听试卷分类名称
 */
data class PaperListenerInfo(
    val typeId: Int,
    val typeName: String?
)
