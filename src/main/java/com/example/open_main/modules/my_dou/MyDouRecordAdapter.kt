/*
 * Binds each points record to a row showing its name, time and amount, and shows null fields as
 * empty text. The constructor's position is the index of the tab the list belongs to, not a row
 * position. It picks the colour of the amount.
 */
package com.example.open_main.modules.my_dou

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.MyDouItemInfo

class MyDouRecordAdapter(private val position: Int) : BaseQuickAdapter<MyDouItemInfo, MyDouRecordAdapter.ItemViewHolder>(R.layout.item_my_dou_record) {

    override fun convert(holder: ItemViewHolder, item: MyDouItemInfo) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_item_dou_title).text = item.bizName ?: ""
            findViewById<TextView>(R.id.tv_item_dou_time).text = item.createTime ?: ""
            findViewById<TextView>(R.id.tv_item_dou_price).text = item.amountStr ?: ""
            // The colour is set in both branches on every bind, so a recycled row never keeps the
            // colour of an earlier item. Tab 0 uses color_203FCD, and any other tab uses
            // color_333333.
            if (position == 0) {
                findViewById<TextView>(R.id.tv_item_dou_price).setTextColor(ContextCompat.getColor(context, R.color.color_203FCD))
            } else {
                findViewById<TextView>(R.id.tv_item_dou_price).setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
        }
    }

    /**
     * An empty holder subclass that serves as the adapter's view-holder type; convert finds each
     * row's views by id through itemView.
     */
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    }
}
