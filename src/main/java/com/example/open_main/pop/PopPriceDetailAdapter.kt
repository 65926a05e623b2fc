/*
 * Binds each VideoUnitItemInfo row of the price-detail list to the item_price_detail layout,
 * writing its price followed by a unit suffix and its period name.
 */
package com.example.open_main.pop

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoUnitItemInfo

class PopPriceDetailAdapter : BaseQuickAdapter<VideoUnitItemInfo, PopPriceDetailAdapter.ItemViewHolder>(R.layout.item_price_detail) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * Looks the views up again on every bind; a null periodName shows as empty text rather than
     * "null".
     */
    override fun convert(holder: ItemViewHolder, item: VideoUnitItemInfo) {
        with(holder.itemView) {
            val tvPrice = findViewById<TextView>(R.id.tv_price)
            tvPrice.text = "${item.price}学豆"
            val tvItemTitle = findViewById<TextView>(R.id.tv_item_title)
            tvItemTitle.text = item.periodName ?: ""
        }
    }
}
