/*
 * Holds the nullable mutable list of TestQuestionThreeVO entries.
 */
package com.example.open_main.bean

import com.example.common.bean.TestQuestionThreeVO

data class WrongWordItemInfo(
    val threes: MutableList<TestQuestionThreeVO>?
)
