package com.example.open_main.bean

/** The student's exam sign-up record (the registration form, fee and state) in Data. */
data class ExamUserInfoBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    data class Data(
        val id: Int,
        val examName: String?,
        val examNo: String?,
        val avatar: String?,
        val realname: String?,
        val pid: String?,
        val telephone: String?,
        val regionProvinceCode: String?,
        val regionProvinceName: String?,
        val regionCityCode: String?,
        val regionCityName: String?,
        val regionDistrictId: String?,
        val regionDistrictName: String?,
        val schoolId: Int,
        val schoolName: String?,
        val gradeId: String?,
        val gradeName: String?,
        val classisId: String?,
        val classisName: String?,
        val teacherName: String?,
        val teacherPhone: String?,
        val cost: Double,
        val status: Int,
        val flagJoin: Int,
        val updateTime: String?
    )
}
