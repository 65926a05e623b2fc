package com.example.open_main.modules.my_card

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.MyCardItemInfo

/**
 * One coupon a row: name, value and the day it expires.
 */
class MyCardAdapter : BaseQuickAdapter<MyCardItemInfo, BaseViewHolder>(R.layout.item_my_card) {
    override fun convert(holder: BaseViewHolder, item: MyCardItemInfo) {
        holder.setText(R.id.tv_card_name, item.couponName ?: "")
        holder.setText(R.id.tv_card_price, item.amountStr ?: "")
        holder.setText(R.id.tv_card_time, item.endTime?.let { "有效期至 $it" } ?: "")
    }
}
