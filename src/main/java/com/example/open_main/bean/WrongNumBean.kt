package com.example.open_main.bean

/**
 * The number of wrong questions in the student's bag (student_test_paper/wrong_questions_number).
 */
data class WrongNumBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    data class Data(
        val wrongQuestionsNumber: Int
    )
}
