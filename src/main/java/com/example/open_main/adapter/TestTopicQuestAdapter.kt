package com.example.open_main.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.main.R

/**
 * The text options of one choice question (单选). Tapping an option selects it alone and answers
 * the question with it; in analysis mode (examType 2) the right and wrong marks are shown.
 */
open class TestTopicQuestAdapter(layoutres: Int) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {

    /** Told when an option tap has answered the question. */
    interface ShouldRefreshLister {
        fun refresh(testQuestionThreeVO: TestQuestionThreeVO)
    }

    var testQuestionThreeVO: TestQuestionThreeVO? = null
    private var canClick = false //true可以点击false不可以点击
    private var examType = 0
    private var shouldRefreshLister: ShouldRefreshLister? = null

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    fun setExamType(examType: Int) {
        this.examType = examType
    }

    fun setShouldRefreshLister(shouldRefreshLister: ShouldRefreshLister) {
        this.shouldRefreshLister = shouldRefreshLister
    }

    /** The answer an option stands for. */
    protected open fun answerOf(item: TestQuestionFour): String = item.option

    /** The text shown for an option. */
    protected open fun textOf(item: TestQuestionFour): String = item.questionDescribe

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        val three = testQuestionThreeVO
        holder.setText(R.id.select_option, answerOf(item))
        holder.setText(R.id.option_content, textOf(item))
        holder.setBackgroundResource(R.id.select_option, if (item.isselected) R.drawable.ov_blue else R.drawable.ov_tran_gray)
        holder.setTextColor(R.id.select_option, if (item.isselected) Color.WHITE else 0xff666666.toInt())
        if (examType == 2 && three != null && (three.studentAnswers == answerOf(item) || three.standardAnswer == answerOf(item))) {
            holder.setGone(R.id.right_btn, false)
            holder.setImageResource(R.id.right_btn, if (three.standardAnswer == answerOf(item)) R.mipmap.jiexi_right else R.mipmap.jiexi_wrong)
        } else {
            holder.setGone(R.id.right_btn, true)
        }
        holder.getView<android.view.View>(R.id.item_question_list).setOnClickListener {
            if (!(canClick && examType != 2 && examType != 1)) return@setOnClickListener
            data.forEach { it.isselected = it === item }
            three?.apply {
                studentAnswers = answerOf(item)
                if (standardAnswer == studentAnswers) {
                    correctType = 1
                    studentFraction = fraction
                } else {
                    correctType = 2
                    studentFraction = 0.0
                }
                isAnsWerQuestion = true
                shouldRefreshLister?.refresh(this)
            }
            notifyDataSetChanged()
        }
    }
}
