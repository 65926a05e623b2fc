package com.example.open_main.modules.examresult

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.TestAnalysisActivity
import com.example.open_main.bean.ExamResultInfo

/**
 * One row per attempt at a contest paper; "查看解析" opens that attempt's analysis.
 */
class ExamResultAdapter : BaseQuickAdapter<ExamResultInfo, BaseViewHolder>(R.layout.item_exam_result) {
    override fun convert(holder: BaseViewHolder, item: ExamResultInfo) {
        holder.setText(R.id.tv_number, "第${item.number ?: ""}次答题")
        holder.getView<TextView>(R.id.tv_analysis).setOnClickListener {
            context.startActivity(Intent(context, TestAnalysisActivity::class.java).apply {
                putExtra("flag", 1)
                putExtra("info", item)
            })
        }
    }
}
