/*
 * Plain holder for an assignment's id, name and type, all nullable strings.
 */
package com.example.open_main.model

data class WrongHomeWorkItemInfo(
    val assignId:String?,
    val assignName:String?,
    val type:String?
)
