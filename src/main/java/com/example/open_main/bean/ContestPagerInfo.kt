/*
 * Serializable value holder for one entry: id, optional name, learner count, price.
 */
package com.example.open_main.bean

import java.io.Serializable

data class ContestPagerInfo(
    val id: Int,
    val textbookName: String?,
    val learnNum: Int,
    val price: Double
) : Serializable
