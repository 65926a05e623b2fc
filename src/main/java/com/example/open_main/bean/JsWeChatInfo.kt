/*
 * Holds four nullable text fields as one immutable value.
 */
package com.example.open_main.bean

data class JsWeChatInfo(
    val tip: String?,
    val title: String?,
    val image: String?,
    val url: String?
)
