package com.example.open_main.bean

/** Request body submitting a homework paper: one Record per answered small question. */
data class SaveHomeWorkBean(
    val homeworkId: Long,
    val records: List<Record>,
    val ansTime: String
) {
    data class Record(
        var subjectSubId: Long = 0,
        var answer: String = "",
        // 1 wrong, 2 right
        var pass: Int = 0,
        var score: Double = 0.0,
        var fraction: String = "",
        var type: String = "",
        var topicType: String = "",
        var recordId: String = ""
    )
}
