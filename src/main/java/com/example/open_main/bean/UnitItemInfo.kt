package com.example.open_main.bean

/** One unit/term filter entry of the practice screen (e.g. 期中); selected marks the choice. */
data class UnitItemInfo(
    var selected: Boolean,
    val id: Int,
    val typeName: String?,
    val sort: Int
)
