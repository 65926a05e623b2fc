/*
 * Holds one response: a numeric code and a message paired with a single result record describing
 * one student's assignment within one class, with its timing, scores, wrong count and the list of
 * questions.
 */
package com.example.open_main.bean

import com.example.common.bean.QuestionListBean

/**
 * Every property is a non-null val, so an instance cannot be built without a Data payload.
 */
data class WorkResultBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Several members are typed Any, so their values carry no static type and need a check or cast
     * before use; quests reuses the shared QuestionListBean type.
     */
    data class Data(
        val answerTimeName: String,
        val answerTime: Int,
        val assignClassesId: Long,
        val assignClassesName: String,
        val assignId: Long,
        val assignName: String,
        val assignType: Int,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val createTime: String,
        val createUser: Any,
        val deleteTime: Any,
        val deleteUser: Any,
        val finishStatus: Int,
        val id: Long,
        val isDelete: Int,
        val isPass: Int,
        val schoolId: Long,
        val schoolName: String,
        val score: Double,
        val startTime: String,
        val state: Any,
        val stateName: Any,
        val status: Int,
        val studentId: Long,
        val studentIsDelete: Int,
        val studentName: String,
        val studentNo: Int,
        val submitTime: String,
        val teacherId: Long,
        val teacherName: String,
        val teachingEditionId: Any,
        val totalScore: Double,
        val updateTime: Any,
        val updateUser: Any,
        val version: String,
        val wrongCount: Int,
        val quests: List<QuestionListBean>
    )
}
