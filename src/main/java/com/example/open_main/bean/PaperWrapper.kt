package com.example.open_main.bean

/**
 * 试卷列表
 */
data class PaperWrapper(
    val name: String,//试卷名称
    val path: String,//试卷地址
    val isChecked: Boolean,//当前是否选中状态
    val isRead: Boolean = false,//是否已读
)
