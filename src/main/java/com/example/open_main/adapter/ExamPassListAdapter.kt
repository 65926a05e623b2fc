package com.example.open_main.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ExamPassListBean

/** One student of a contest stage with whether they were promoted. */
class ExamPassListAdapter(layoutResId: Int) : BaseQuickAdapter<ExamPassListBean.PassList, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ExamPassListBean.PassList) {
        Glide.with(context).load(item.avatar).into(holder.getView(R.id.user_ico))
        holder.setText(R.id.user_name, item.realname ?: "")
        holder.setText(R.id.pass_state, if (item.isPromotion == 1) "晋级" else "未晋级")
    }
}
