/*
 * Binds each WrongHomeWorkItemInfo to a list row that shows its assignment name, and passes the
 * tapped item to the click callback the caller supplies.
 */
package com.example.open_main.modules.wrong_questions

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.model.WrongHomeWorkItemInfo

class WrongQuestionsWorkTabAdapter(private val onItemClick: (WrongHomeWorkItemInfo) -> Unit) :
    BaseQuickAdapter<WrongHomeWorkItemInfo, WrongQuestionsWorkTabAdapter.ItemViewHolder>(
        R.layout.item_wrong_questions_work_tab) {

    override fun convert(holder: ItemViewHolder, item: WrongHomeWorkItemInfo) {
        holder.itemView.apply {
            // Only the row at position 0 shows the top divider; the rest are GONE, so the list
            // gets a single leading line.
            findViewById<View>(R.id.top_divider).visibility = if (holder.bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            // A null assignName shows as empty text rather than "null".
            findViewById<TextView>(R.id.tv_item_title).text = item.assignName ?: ""
            setOnClickListener { onItemClick.invoke(item) }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
