package com.example.open_main.adapter

// One row per attempt of a paper: when it was done and its score.
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RecordNoteBean

class TestRecordAdapter(layoutres: Int) : BaseQuickAdapter<RecordNoteBean.Datum, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: RecordNoteBean.Datum) {
        holder.setText(R.id.tv_record_time, item.createDate)
        holder.setText(R.id.tv_record_score, "${item.score}分")
    }
}
