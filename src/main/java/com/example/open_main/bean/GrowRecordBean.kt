package com.example.open_main.bean

/** The student's monthly growth record: counts, averages and a GrowRecord per chart point. */
data class GrowRecordBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val studentName: String?,
        val fixNum: Int,
        val avgScore: Double,
        val avgTime: Double,
        val list: List<GrowRecord>?
    )

    data class GrowRecord(
        val endTime: String,
        val avgScore: Double
    )
}
