/*
 * Carries one written-exam submission with the same fields as SubmitExamBean, but its records are
 * WriteRecord entries.
 */
package com.example.open_main.bean

data class SubmitWriteExamBean(
    val examId: Long,
    val number: Int,
    val paperId: Long,
    val records: List<WriteRecord>,
    val schoolId: Long,
    val stageId: Long,
    val examPaperId: String = "",
    val groupId: Int = -1,
){
    /**
     * score is the only var in the record, so it can be set after construction; it starts as an
     * empty string.
     */
    data class WriteRecord(
        val fraction: String,
        val ownerAnswer: String,
        val standardAnswer: String,
        val testQuestionFourId: Int,
        val testQuestionOneId: Long,
        val testQuestionThreeId: Long,
        val topicType: String,
        val type: Int,
        val keyWords: String?,
        var score: String = "",
    )
}
