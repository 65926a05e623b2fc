/*
 * Pairs an entry id with the module id it belongs to.
 */
package com.example.open_main.bean

data class CompleteTrainItemInfo(
        val id: Int,
        val classificationOneId:Int // 模块id
)
