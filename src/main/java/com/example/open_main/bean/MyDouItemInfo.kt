package com.example.open_main.bean

/**
 * 我的斗币列表
 * @property id Int
 * @property amount String?
 * @property bizName String?
 * @property createTime String?
 * @property amountStr String?
 */
data class MyDouItemInfo(
    val id: Int,
    val amount: String?,
    val bizName: String?,
    val createTime: String?,
    val amountStr: String?
)
