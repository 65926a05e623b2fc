/*
 * Lists VIP packages with a name, an original price drawn struck through, a discounted price and a
 * selected marker. Tapping a package marks every entry whose id matches it as selected and clears
 * the others. It then rebinds all rows and posts PayMoneyShow on EventBus so the host can react to
 * the new choice.
 */
package com.example.open_main.adapter

import android.graphics.Paint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.VipMenuBean
import org.greenrobot.eventbus.EventBus

class VipMenuAdapter(val layoutres: Int, data: MutableList<VipMenuBean.VipList>) :
    BaseQuickAdapter<VipMenuBean.VipList, BaseViewHolder>(layoutres, data) {
    override fun convert(holder: BaseViewHolder, item: VipMenuBean.VipList) {
        holder.getView<TextView>(R.id.name).text = item.suiteName
        holder.setText(R.id.nor_price,item.getSuitePriceStr())
        val tvPrice1: TextView = holder.getView(R.id.nor_price)
        // The strike-through flag is OR-ed into the existing paint flags, so other flags stay set.
        // Repeating it on each rebind leaves the flags unchanged.
        holder.getView<TextView>(R.id.nor_price).paintFlags = tvPrice1.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        holder.setText(R.id.price_text,item.getDiscountPriceStr())
        if (item.selected) {
            holder.setVisible(R.id.isseect, true)
        } else {
            holder.setVisible(R.id.isseect, false)
        }
        holder.getView<ConstraintLayout>(R.id.book_list).setOnClickListener {
            data.forEach {
                // Selection goes by id, so duplicate ids would all be marked selected together.
                it.selected = it.id == item.id
            }
            notifyDataSetChanged()
            EventBus.getDefault().post(Event.PayMoneyShow())
        }
    }
}
