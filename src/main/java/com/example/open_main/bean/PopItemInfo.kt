/*
 * Holds one selectable option with a string id, a name and a selected flag.
 */
package com.example.open_main.bean

data class PopItemInfo(
    val id: String,
    val name: String,
    val isSelected: Boolean
)
