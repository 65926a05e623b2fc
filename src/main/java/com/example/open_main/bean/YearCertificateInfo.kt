package com.example.open_main.bean

/**
 * 年度证书
 */
data class YearCertificateInfo(
    val count: Int,
    val list: MutableList<YearCertificationItemInfo>?
)
