/*
 * Binds each exam's name, organiser, date range, stage, background image and remark into a card. A
 * tap on the card opens ExamListActivity for that exam and passes along the isTeaExam flag given
 * to the constructor.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.ExamListActivity
import com.example.open_main.bean.ExamItemInfo

class ExamAdapter(val layoutres: Int, val isTeaExam: Boolean = false): BaseQuickAdapter<ExamItemInfo, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: ExamItemInfo) {
        holder.setText(R.id.tv_item_title,item.examName)
        holder.setText(R.id.tv_item_unit,"主办单位: ${item.organizer}")
        holder.setText(R.id.tv_item_time,"竞赛日期: ${item.startDate}~${item.endDate}")
        // A null stage shows the label with nothing after it.
        holder.setText(R.id.tv_item_condition,"参赛年段: ${item.stageName ?: ""}")
        Glide.with(context).load(item.backgroundImage).into(holder.getView(R.id.iv_exam_image))
        val remark = item.remark ?: ""
        // A null or blank remark hides the line. The text is still set each time, so a recycled
        // holder that becomes visible again never keeps a stale remark.
        holder.getView<TextView>(R.id.tv_item_remark).visibility = if (remark.isBlank()) View.GONE else View.VISIBLE
        holder.setText(R.id.tv_item_remark,"备注: $remark")

        holder.getView<ConstraintLayout>(R.id.cons_item).setOnClickListener {
                val intent = Intent()
                intent.apply {
                    // The id is sent as a string. isTeaExam is the same for every card this
                    // adapter binds.
                    putExtra("examinationId", item.id.toString())
                    putExtra("examinationTitle", item.examName)
                    putExtra("isTeaExam", isTeaExam)
                }
                intent.setClass(context, ExamListActivity::class.java)
                context.startActivity(intent)
        }


    }
}
