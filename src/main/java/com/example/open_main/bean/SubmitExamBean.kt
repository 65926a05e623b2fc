/*
 * Carries one exam submission as immutable data, with a Record for each answered question in the
 * records list.
 */
package com.example.open_main.bean

/**
 * If examPaperId is omitted it is an empty string, and if groupId is omitted it is -1.
 */
data class SubmitExamBean(
    val examId: Long,
    val number: Int,
    val paperId: Long,
    val records: List<Record>,
    val schoolId: Long,
    val stageId: Long,
    val examPaperId: String = "",
    val groupId: Int = -1
){
    data class Record(
        val fraction: String,
        val ownerAnswer: String,
        val standardAnswer: String,
        val testQuestionFourId: Int,
        val testQuestionOneId: Long,
        val testQuestionThreeId: Long,
        val topicType: String,
        val type: Int,
        val keyWords: String?,
    )
}
