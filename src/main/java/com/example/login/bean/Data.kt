/*
 * Holds one account record as an immutable data class, giving value equality and copy for free.
 */
package com.example.login.bean

/**
 * Every field is required except classesId2 and classesName2, which may be null; sex is typed Any,
 * so no type is enforced on it.
 */
data class Data(
    val avatar: String,
    val classesId: Long,
    val classesName: String,
    val engine: Int,
    val gradeId: Long,
    val gradeName: String,
    val id: Long,
    val isImprove: Int,
    val isOverdue: String,
    val parentId: Long,
    val parentName: String,
    val parentTel: String,
    val realname: String,
    val regionCityCode: Int,
    val regionCityName: String,
    val regionDistrictId: Long,
    val regionDistrictName: String,
    val regionProvinceCode: Int,
    val regionProvinceName: String,
    val schoolId: Long,
    val schoolName: String,
    val sex: Any,
    val status: Int,
    val studentLd: String,
    val studentNo: String,
    val suiteEndTime: String,
    val suiteId: Long,
    val suiteName: String,
    val suiteStartTime: String,
    val teacherId: Long,
    val teacherName: String,
    val teacherTel: String,
    val telephone: String,
    val username: String,

    val classesId2: String?,

    val classesName2: String?
)
