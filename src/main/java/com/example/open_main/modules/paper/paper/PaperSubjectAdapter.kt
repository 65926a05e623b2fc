package com.example.open_main.modules.paper.paper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.modules.paper.paper_detail.PaperDetailActivity

/** Rows of the paper list; a tap opens the paper's detail. */
class PaperSubjectAdapter : BaseQuickAdapter<PaperSubItemInfo, BaseViewHolder>(R.layout.item_paper_subject) {

    override fun convert(holder: BaseViewHolder, item: PaperSubItemInfo) {
        holder.setText(R.id.tv_paper_name, item.paperName ?: "")
            .setText(R.id.tv_paper_time, item.getTime())
            .setText(R.id.tv_paper_tag, if (item.isFreed()) "免费" else "精品")
        holder.itemView.setOnClickListener { PaperDetailActivity.open(context, item.id) }
    }
}
