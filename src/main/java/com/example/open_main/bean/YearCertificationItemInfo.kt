package com.example.open_main.bean

/**
 * 年度证书item bean
 */
data class YearCertificationItemInfo(
    val id: Int,
    val certName: String?,
    val studentName: String?,
    val joinYear: String?,
    val certType: Int,
    val certLink: String?
)
