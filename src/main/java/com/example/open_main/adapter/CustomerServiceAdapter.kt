package com.example.open_main.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.ServiceTipsBean
import org.greenrobot.eventbus.EventBus

/**
 * The customer-service chat rows: the helper's cards of common questions (any type but 2), the
 * student's own questions (type 2 without content, on the right) and the helper's answers (type 2
 * with content, on the left). Tapping a listed question asks it (Event.SendSerViceMsg, which the
 * chat screen handles like typed input).
 */
class CustomerServiceAdapter : BaseMultiItemQuickAdapter<ServiceTipsBean.Data, BaseViewHolder>() {

    init {
        addItemType(TYPE_CARD, R.layout.item_service_tips)
        addItemType(TYPE_ANSWER, R.layout.item_service_answer)
        addItemType(TYPE_QUESTION, R.layout.item_service_question)
    }

    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return when {
            item.itemType != TYPE_ANSWER -> TYPE_CARD
            item.msgContent.isNullOrBlank() -> TYPE_QUESTION
            else -> TYPE_ANSWER
        }
    }

    override fun convert(holder: BaseViewHolder, item: ServiceTipsBean.Data) {
        when (holder.itemViewType) {
            TYPE_QUESTION -> holder.setText(R.id.tv_question, item.msgTitle)
            TYPE_ANSWER -> {
                holder.setText(R.id.tv_answer, item.msgContent)
                showQuestions(holder.getView(R.id.ll_questions), item.list)
            }
            else -> {
                holder.setText(R.id.tv_tips_title, item.msgTitle)
                showQuestions(holder.getView(R.id.ll_questions), item.list)
            }
        }
    }

    /** One tappable row per question; the container is hidden when there are none. */
    private fun showQuestions(container: LinearLayout, questions: List<ServiceTipsBean.Data>?) {
        container.removeAllViews()
        container.visibility = if (questions.isNullOrEmpty()) View.GONE else View.VISIBLE
        questions?.forEach { question ->
            val row = LayoutInflater.from(container.context)
                .inflate(R.layout.item_service_tip_row, container, false) as TextView
            row.text = question.msgTitle
            row.setOnClickListener { EventBus.getDefault().post(Event.SendSerViceMsg(question.msgTitle)) }
            container.addView(row)
        }
    }

    companion object {
        const val TYPE_CARD = 1
        const val TYPE_ANSWER = 2
        const val TYPE_QUESTION = 3
    }
}
