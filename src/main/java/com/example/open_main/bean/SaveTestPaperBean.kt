package com.example.open_main.bean

import java.io.Serializable

/**
 * The reply to saving a practice paper; passed on to the score screen as the "item" extra.
 */
data class SaveTestPaperBean(
    val code: Int,
    val msg: String?
) : Serializable
