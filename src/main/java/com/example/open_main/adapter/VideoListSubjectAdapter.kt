package com.example.open_main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.SubjectBean
import org.greenrobot.eventbus.EventBus

/**
 * The subject filter of the micro-lesson list: type 0 marks the chosen subject; a tap chooses
 * another one and tells the list (Event.SelectSubJect).
 */
class VideoListSubjectAdapter : BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_video_subject) {
    override fun convert(holder: BaseViewHolder, item: SubjectBean) {
        holder.setText(R.id.tv_subject, item.name)
        holder.setTextColor(R.id.tv_subject, if (item.type == 0) 0xFF44A6FF.toInt() else 0xFF333333.toInt())
        holder.itemView.setOnClickListener {
            setList(data.map { it.copy(type = if (it.id == item.id) 0 else 1) })
            EventBus.getDefault().post(Event.SelectSubJect(item.id))
        }
    }
}
