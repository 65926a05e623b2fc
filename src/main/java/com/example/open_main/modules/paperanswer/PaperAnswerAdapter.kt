/*
 * Binds each ListenItemInfo to an item_paper_answer row. The download icon is hidden and the
 * progress text is shown. The two-argument convert does a full bind that blanks the progress. The
 * payload convert redraws only the percentage from the first payload. refreshProgress and
 * refreshItem find a wrapper's item in data with indexOf, which uses equals, and notify only that
 * row.
 */
package com.example.open_main.modules.paperanswer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.PaperAnswerWrapper

class PaperAnswerAdapter(private val onItemClick: (ListenItemInfo) -> Unit) :
    BaseQuickAdapter<ListenItemInfo, PaperAnswerAdapter.ItemViewHolder>(R.layout.item_paper_answer) {

    override fun convert(holder: ItemViewHolder, item: ListenItemInfo) {

        // A null paperName shows as empty text.
        holder.itemView.findViewById<TextView>(R.id.tv_course_name).text = "${item.paperName?:""}"
        holder.itemView.findViewById<ImageView>(R.id.ic_icon_down_load).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_progress).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_progress).text = ""

        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    /**
     * Handles partial updates; with no payloads only the super call runs.
     */
    override fun convert(
        holder: ItemViewHolder,
        item: ListenItemInfo,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            // The payload is the Int sent by refreshProgress; for example 42 is shown as "42%".
            val currentProgress = payloads[0].toString()
            holder.itemView.findViewById<ImageView>(R.id.ic_icon_down_load).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_progress).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_progress).text = "$currentProgress%"
        }
    }

    fun refreshProgress(total: Long, offset: Long, info: PaperAnswerWrapper) {
        // offset 512 and total 2048 give 25.0, which is sent as 25. With total 0 the division
        // gives NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val progress = (offset.toDouble()/total * 100)
        // The wrapped item is looked up in the list; if it is gone nothing refreshes.
        val index = data.indexOf(info.info)
        if (index in 0 until data.size){
            notifyItemChanged(index, progress.toInt())
        }
    }

    /**
     * This notify carries no payload, so the row is fully rebound and its progress text is
     * cleared.
     */
    fun refreshItem(info: PaperAnswerWrapper) {
        val index = data.indexOf(info.info)
        if (index in 0 until data.size){
            notifyItemChanged(index)
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
