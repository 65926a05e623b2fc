/*
 * Pairs a student's rank entry with a test paper name; both are nullable.
 */
package com.example.open_main.bean

data class RankDataMap(
    val stuRank:RankItemInfo?,
    val testPaperName: String?
) {
}
