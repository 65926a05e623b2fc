package com.example.open_main.bean

/**
 * 在听试卷名称Item
 */
data class PaperListenerItemInfo(
    val name:String
)
