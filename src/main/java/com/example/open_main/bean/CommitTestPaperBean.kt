package com.example.open_main.bean

/**
 * The request body that saves a finished practice paper: one Record per answered small question.
 */
data class CommitTestPaperBean(
    val classificationFourId: Int,
    val number: Int,
    val records: List<Record>,
    val paperId: String
) {
    data class Record(
        var testQuestionOneId: Int = 0,
        var testQuestionThreeId: Int = 0,
        var topicType: String = "",
        var type: Int = 0,
        var fraction: String = "",
        var score: String = "",
        var ownerAnswer: String = "",
        var standardAnswer: String = "",
        var answerTime: String = "",
        var recordId: String = ""
    )
}
