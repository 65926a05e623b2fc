package com.example.open_main.bean

/** WeChat native-pay info of an order: codeUrl is the content of the QR code the parent scans. */
data class WeChatPayInfo(
    val codeUrl: String?
)
