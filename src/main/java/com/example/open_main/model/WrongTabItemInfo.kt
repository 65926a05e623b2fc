/*
 * Holds one tab's numeric type id and nullable display name.
 */
package com.example.open_main.model

data class WrongTabItemInfo(
    val typeId:Int,
    val typeName:String?
)
