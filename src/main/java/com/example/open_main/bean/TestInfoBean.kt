/*
 * Holds the shape of a JSON response for a test or exam record. TestInfoBean wraps a Data payload
 * with a msg and a code. Data carries the student, school, region and score details, a nested
 * Paper, and a list of PaperItemInfo entries. Paper carries its own nullable list of the same item
 * type. Fields typed Any take whatever value the parser builds for them, so callers must check the
 * type at runtime before use.
 */
package com.example.open_main.bean

import com.google.gson.annotations.SerializedName

/**
 * msg and code are var, so they can be changed after parsing, while data is fixed once built.
 */
data class TestInfoBean(
    var msg: String,
    var code: Int,
    val data: Data
) {

    /**
     * Gson fills number from the JSON key "number" or, failing that, "count"; if both keys appear,
     * the one read last wins. The ones list is declared non-null, unlike Paper.oneList.
     */
    data class Data(
        val previewSeconds: Int,
        val passRate: String,
        val type: Int,
        val avatar: Any,
        val classisId: Int,
        val classisName: String,
        val examId: Int,
        val examName: Any,
        val examStatus: Int,
        val gradeId: Int,
        val gradeName: String,
        val id: Int,
        val illustrate: String,
        val minuteTime: Int,
        val name: String,
        val pid: String,
        val realname: String,
        val regionCityCode: Int,
        val regionCityName: String,
        val regionDistrictId: Int,
        val regionDistrictName: String,
        val regionProvinceCode: Int,
        val regionProvinceName: String,
        val schoolId: Int,
        val schoolName: String,
        val stageDetailId: Int,
        val stageName: Any,
        val status: Int,
        val studentId: Long,
        val teacherName: String,
        val teacherPhone: String,
        val telephone: String,
        val topicsNum: Int,
        val totalScore: Double,
        val version: String,
        val paperId: Long,
        val apply: String,
        val classificationFourId: Int,
        val classificationThreeId: Int,
        val classificationTwoId: Int,
        val classificationType: Int,
        val classificationTypeName: String,
        val fraction: Any,
        @SerializedName(value = "number", alternate = ["count"])
        val number: Int,
        val ownerAnswer: Any,
        val paper: Paper,
        val paperType: Int,
        val payType: Int,
        val records: Any,
        val score: Any,
        val standardAnswer: Any,
        val studentName: String,
        val teachingEditionId: Int,
        val teachingEditionName: String,
        val testQuestionFourId: Any,
        val testQuestionOneId: Any,
        val testQuestionThreeId: Any,
        val textbookName: String,
        val topicType: Any,
        val unitName: String,
        val ones: MutableList<PaperItemInfo>,
    )

    /**
     * totalScore is an Int here but a Double in Data, so fractional totals are only kept on Data.
     * oneList is nullable and must be null-checked.
     */
    data class Paper(
        val id: Int,
        val illustrate: String,
        val minuteTime: Int,
        val name: String,
        val ones: Any,
        val paperType: Any,
        val passRate: String,
        val previewSeconds: Int,
        val semesterId: Any,
        val teachingEditionId: Any,
        val teachingEditionName: Any,
        val topicsNum: Int,
        val totalScore: Int,
        val type: Int,
        val oneList: MutableList<PaperItemInfo>?,
    )

    /**
     * Both title and fraction are nullable strings, so a score must be parsed before any
     * arithmetic.
     */
    data class PaperItemInfo(val title: String?, val fraction: String?)
}
