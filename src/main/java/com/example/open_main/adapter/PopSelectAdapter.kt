package com.example.open_main.adapter

import android.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.main.R

/**
 * One drop-down row of a task-reading question: it shows the question number and the chosen
 * option; tapping it lists the options (listFour) and answers the question with the one picked.
 */
class PopSelectAdapter(layoutres: Int) : BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {

    var testQuestionThreeVO: TestQuestionThreeVO? = null
    var listFour: MutableList<TestQuestionFour> = ArrayList()
    var sort = 0
    private var canClick = false //true可以点击false不可以点击
    private var examType = 0
    private var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    fun setExamType(examType: Int) {
        this.examType = examType
    }

    fun setShouldRefreshLister(shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister) {
        this.shouldRefreshLister = shouldRefreshLister
    }

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        holder.setText(R.id.order_number, "$sort. ")
        holder.setText(R.id.select_name, testQuestionThreeVO?.studentAnswers ?: "")
        holder.itemView.setOnClickListener {
            if (!(canClick && examType != 2 && examType != 1)) return@setOnClickListener
            val options = listFour.map { it.option }.toTypedArray()
            AlertDialog.Builder(context)
                .setItems(options) { _, which ->
                    testQuestionThreeVO?.apply {
                        studentAnswers = options[which]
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
                .show()
        }
    }
}
