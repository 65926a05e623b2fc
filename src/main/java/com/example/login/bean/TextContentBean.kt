package com.example.login.bean

/**
 * One text the server keeps, such as an agreement: its title and HTML content.
 */
data class TextContentBean(
    val title: String?,
    val content: String?
)
