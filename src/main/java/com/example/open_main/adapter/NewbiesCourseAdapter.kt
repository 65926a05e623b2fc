// NewBiesCourseActivity's list: each tutorial with its title and an inline player for its video.
package com.example.open_main.adapter

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.NewUserBean

class NewbiesCourseAdapter : BaseQuickAdapter<NewUserBean.Data, BaseViewHolder>(R.layout.item_newbies_course) {
    override fun convert(holder: BaseViewHolder, item: NewUserBean.Data) {
        holder.setText(R.id.tv_title, item.name ?: "")
        holder.getView<JzvdStd>(R.id.jz_video).setUp(item.videoUrl ?: "", item.name ?: "", Jzvd.SCREEN_NORMAL)
    }
}
