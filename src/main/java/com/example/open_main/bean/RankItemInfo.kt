/*
 * One ranking row: position, student, scores, average time as number and text, avatar.
 */
package com.example.open_main.bean

data class RankItemInfo(
    val rankNumber: Int,
    val studentName: String?,
    val score: String?,
    val avgScore: String?,
    val avgTime: Int,
    val avgTimeName: String?,
    val avatar: String?
)
