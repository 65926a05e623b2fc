/*
 * Holds a nullable list of question beans under the field ones.
 */
package com.example.open_main.model

import com.example.common.bean.QuestionListBean

data class WrongHomeQuestionsInfo(
    val ones:List<QuestionListBean>?
)
