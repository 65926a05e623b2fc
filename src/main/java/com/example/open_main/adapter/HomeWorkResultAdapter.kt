package com.example.open_main.adapter

// The questions of a submitted homework, one row each with its title and score.
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.main.R

class HomeWorkResultAdapter(layoutres: Int) : BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        holder.setText(R.id.tv_home_work_title, item.title)
        holder.setText(R.id.tv_home_work_score, "${item.fraction}分")
    }
}
