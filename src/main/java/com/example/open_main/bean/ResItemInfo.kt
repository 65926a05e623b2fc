/*
 * Immutable record of one item: required id and learnNum, nullable name, title and img.
 */
package com.example.open_main.bean

data class ResItemInfo(
    val id: Int,
    val name: String?,
    val title: String?,
    val img: String?,
    val learnNum: Int
)
