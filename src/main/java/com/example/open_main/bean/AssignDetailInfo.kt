/*
 * Holds assignment details: two classification levels, textbook, unit, semester and charge type.
 * The name fields may be null.
 */
package com.example.open_main.bean

data class AssignDetailInfo(
    val classificationOneId: Int,
    val classificationOneName: String?,
    val classificationTwoId: Int,
    val classificationTwoName: String?,
    val textbookName: String?,
    val unitId: Int,
    val unitName: String?,
    val semesterId: Int,
    val chargeType: Int
)
