/*
 * Immutable value holder of ids, names and a url, with nullable text fields and generated equals,
 * hashCode and copy.
 */
package com.example.open_main.bean

data class NotifyParamsInfo(
    val typeId: Int,
    val subjectId: String?,
    val subjectName: String?,
    val categoryId: String?,
    val stageType: Int,
    val testPaperId: Int,
    val periodId: String?,
    val periodName: String?,
    val categoryName: String?,
    val semesterId: Int,
    val url: String?,
)
