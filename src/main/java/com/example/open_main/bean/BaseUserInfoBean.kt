package com.example.open_main.bean

/**
 * The signed-in student's profile reply (find_by_token / findAccount).
 */
data class BaseUserInfoBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val id: Long,
        val avatar: String?,
        val realname: String?,
        val studentLd: String?,
        val studentNo: String?,
        val telephone: String?,
        val parentTel: String?,
        val isOverdue: String?,
        val suiteEndTime: String?,
        val gradeId: Long,
        val gradeName: String?,
        val classesId2: String?,
        val classesName2: String?,
        val schoolId: Long,
        val schoolName: String?,
        val teacherName: String?,
        val teacherTel: String?,
        val regionProvinceCode: Int,
        val regionProvinceName: String?,
        val regionCityCode: Int,
        val regionCityName: String?,
        val regionDistrictId: Long,
        val regionDistrictName: String?
    )
}
