/*
 * Holds a grade id with a nullable name.
 */
package com.example.open_main.bean

data class GradeItemInfo(
    val id: Int,
    val name: String?
)
