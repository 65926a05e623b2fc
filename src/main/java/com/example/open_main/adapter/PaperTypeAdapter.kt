package com.example.open_main.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.DownLoadTypeBean

/** One subject of the paper area: its name over a grid of its download type tiles. */
class PaperTypeAdapter(layoutres: Int) : BaseQuickAdapter<DownLoadTypeBean.Data, BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: DownLoadTypeBean.Data) {
        holder.setText(R.id.tv_subject_name, item.subjectName ?: "")
        val typeAdapter = PaperTwoTypeAdapter(R.layout.item_paper_two_type).apply {
            bgIndex = holder.layoutPosition % imgbg1.size
            subjectId = item.subjectId
            subjectName = item.subjectName ?: ""
            setNewInstance(item.list.orEmpty().toMutableList())
        }
        holder.getView<RecyclerView>(R.id.type_list).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = typeAdapter
        }
    }
}
