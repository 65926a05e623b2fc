/*
 * Pairs a ListenItemInfo with a mutable checked flag kept outside the item.
 */
package com.example.open_main.bean

data class ListenItemWrapper(
    var isChecked: Boolean,
    val item: ListenItemInfo
)
