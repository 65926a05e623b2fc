/*
 * Adds an immutable check flag to a CompleteTrainInfo, so toggling it needs copy().
 */
package com.example.open_main.bean

data class CompleteTrainWrapper(
    val isCheck:Boolean=false,
    val info:CompleteTrainInfo
)
