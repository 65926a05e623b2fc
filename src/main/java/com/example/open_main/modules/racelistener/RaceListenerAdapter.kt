// Audio items of a listening set; the playing one is marked, and a tap plays it.
package com.example.open_main.modules.racelistener

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ListenItemWrapper

class RaceListenerAdapter(private val activity: RaceListenerActivity) :
    BaseQuickAdapter<ListenItemWrapper, BaseViewHolder>(R.layout.item_paper_listener) {

    override fun convert(holder: BaseViewHolder, item: ListenItemWrapper) {
        val title = holder.getView<TextView>(R.id.tv_item_title)
        title.text = item.item.paperName ?: ""
        title.setTextColor(Color.parseColor(if (item.isChecked) "#44A6FF" else "#333333"))
        holder.itemView.setOnClickListener {
            refreshItem(data.indexOf(item))
            activity.initBottomUi(item.item)
        }
    }

    /** Marks the item at pos as the playing one. */
    fun refreshItem(pos: Int) {
        data.forEachIndexed { index, wrapper -> wrapper.isChecked = index == pos }
        notifyDataSetChanged()
    }
}
