package com.example.open_main.bean

/**
 * The student's class (user/stTClasses/findMyClasses); data is null when the student has no class.
 */
data class MyClassInfoBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    data class Data(
        val classesName: String?,
        val classesNo: String? = null,
        val teacherName: String? = null,
        val studentName: String? = null
    )
}
