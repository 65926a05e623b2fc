package com.example.open_main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.SelectImgBean

/**
 * The pictures of a question group's stem, each with the option it stands for.
 */
class QuestPageImgListAdapter(layoutres: Int) : BaseQuickAdapter<SelectImgBean, BaseViewHolder>(layoutres) {

    override fun convert(holder: BaseViewHolder, item: SelectImgBean) {
        holder.setGone(R.id.right_btn, true)
        holder.setText(R.id.select_option, item.option)
        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.img_icon))
    }
}
