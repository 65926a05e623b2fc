package com.example.open_main.bean

import com.example.common.bean.TestQuestionThreeVO

/** Reply with the small (word) questions of a homework, or of its analysis with the answers. */
data class HomeWorkSmallBean(
    val code: Int,
    val msg: String?,
    val data: List<TestQuestionThreeVO>?
)
