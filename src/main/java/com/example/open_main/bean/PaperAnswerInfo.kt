/*
 * Pairs a numeric id with a name for a paper answer.
 */
package com.example.open_main.bean

data class PaperAnswerInfo(
    val id : Int,
    val name: String
)
