package com.example.open_main.model

/**
 * 功能描述： 年级
 */
data class GradeInfo(val gradeId:Int,val gradeName:String?)
