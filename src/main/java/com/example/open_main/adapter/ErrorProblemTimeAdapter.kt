package com.example.open_main.adapter

// The time filter chips of the wrong-question bag; a tap selects one and posts its dateType.
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.ErrorProblemTypeBean
import org.greenrobot.eventbus.EventBus

class ErrorProblemTimeAdapter(layoutres: Int) : BaseQuickAdapter<ErrorProblemTypeBean, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: ErrorProblemTypeBean) {
        holder.setText(R.id.tv_time, item.name)
        holder.itemView.isSelected = item.isselect
        holder.itemView.setOnClickListener {
            data.forEach { it.isselect = it == item }
            notifyDataSetChanged()
            EventBus.getDefault().post(Event.ErrorDateSelect(item.type))
        }
    }
}
