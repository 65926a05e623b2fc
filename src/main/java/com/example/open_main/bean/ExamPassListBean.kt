package com.example.open_main.bean

/** Page of the students of an exam stage; a PassList is one student and whether promoted. */
data class ExamPassListBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    data class Data(
        val list: List<PassList>?
    )

    data class PassList(
        val avatar: String?,
        val realname: String?,
        val isPromotion: Int
    )
}
