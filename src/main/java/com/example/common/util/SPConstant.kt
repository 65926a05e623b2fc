/*
 * Holds the string key names used for SharedPreferences entries. These include login flags,
 * account details, teacher and student ids, the token, and the selected grade, teaching and sort
 * values.
 */
package com.example.common.util

object SPConstant {
    const val FIRST_LOGIN: String = "FIRST_LOGIN"
    const val FIRST_EXAM: String = "FIRST_EXAM"
    const val ENGINE_TYPE: String = "ENGINE_TYPE"
    const val SUITE_END_TIME = "SUITE_END_TIME"
    const val IS_OVERDUE = "IS_OVERDUE"
    const val ACCOUNT = "ACCOUNT"
    const val PWD = "PWD"

    /**
     * Keys differ in case, as with teacher_id and TEACHER_ICON. Changing any literal makes values
     * saved under the old text unreadable.
     */
    const val TEACHER_ID = "teacher_id"
    const val TEACHER_ICON = "TEACHER_ICON"

    const val STUDENT_ID = "student_id"
    const val STUDENT_ICO = "STUDENT_ICO"
    const val STUDENT_NAME = "student_name"

    const val TOKEN = "token"

    const val SELECT_GRADE_NAME = "SELECT_GRADE_NAME"
    const val SELECT_GRADE_ID = "SELECT_GRADE_ID"
    const val SELECT_TEACH_ID = "SELECT_TEACH_ID"
    const val SELECT_TEACH_NAME = "SELECT_TEACH_NAME"
    const val SELECT_SORT_ID = "SELECT_SORT_ID"
    const val SELECT_SORT_NAME = "SELECT_SORT_NAME"
    const val USER_PHONE_NUMBER = "USER_PHONE_NUMBER"

    const val GET_TUI_ID: String = "GET_TUI_ID"
}
