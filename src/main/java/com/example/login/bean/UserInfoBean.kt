/*
 * Holds a login result: a status code and message wrapping a payload of token, expiration time and
 * student profile, with the profile deriving three account-type flags from one integer.
 */
package com.example.login.bean

/**
 * The three fields are var, so they can be reassigned after construction, but data is non-null.
 */
data class UserInfoBean(
    var code: Int,
    var msg: String,
    var data: Data
) {
    data class Data(
        val expirationTime: Long,
        val studentDTO: StudentDTO,
        val token: String
    )

    /**
     * gradeId and gradeName are the only nullable fields. The flags are recomputed from
     * accountType on each read, so at most one is true; accountType 2 makes all three false.
     */
    data class StudentDTO(
        val id: Long,
        val realname: String,
        val studentNo: String,
        val telephone: String,
        val username: String,
        val classesId: Long,
        val classesIds: Any,
        val classesName: String,
        val classesNo: String,
        val classesNotice: String,
        val gradeId: String?,
        val inviteUrl: Any,
        val personCount: Int,
        val schoolId: Int,
        val schoolName: String,
        val shareUrl: Any,
        val status: Int,
        val studentId: Int,
        val studentIds: Any,
        val studentName: String,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Int,
        val teachingEditionName: String,
        val version: String,
        val avatar: String,
        val isImprove: Int,
        val isOverdue: String,
        val suiteEndTime: String,
        val suiteId: Int,
        val suiteName: Any,
        val accountType: Int,
        val suiteStartTime: Any,
        val gradeName: String?
    ) {
        // 4: 显示老师考试
        val showTeaExam: Boolean get() = accountType == 4
        // 3: 刷视频
        val refreshVideo: Boolean get() = accountType == 3
        // 1: 内部账户
        val innerAccount: Boolean get() = accountType == 1
    }
}
