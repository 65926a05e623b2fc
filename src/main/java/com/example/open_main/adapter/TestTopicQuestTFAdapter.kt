package com.example.open_main.adapter

import com.example.common.bean.TestQuestionFour

/**
 * The two options of a true/false question (判断题), T and F, answered like a choice question.
 */
class TestTopicQuestTFAdapter(layoutres: Int) : TestTopicQuestAdapter(layoutres) {

    override fun answerOf(item: TestQuestionFour): String = item.table.ifEmpty { item.option }

    override fun textOf(item: TestQuestionFour): String = ""
}
