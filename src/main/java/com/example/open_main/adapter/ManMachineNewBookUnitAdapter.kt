/*
 * Binds a two-type list of book units: UNIT_WITH_TWO units render as collapsible headers over a
 * nested list of fours, and the rest as single rows that can be opened, paid for or picked for
 * purchase. The owner sets the public flags: isFree and isVip are passed to each nested
 * BookKeshiAdapter, while isAllBuy and isEdited decide how prices show and what a row click does.
 * Clicks either change item.selected or isEdited and then redraw every row with
 * notifyDataSetChanged, or post EventBus events for listeners.
 */
package com.example.open_main.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookThreeBean

import org.greenrobot.eventbus.EventBus

class ManMachineNewBookUnitAdapter : BaseMultiItemQuickAdapter<BookThreeBean.Unit, BaseViewHolder>(){
    /**
     * Unit id whose title is drawn in _44A6FF; every other title gets color_333333.
     */
    var id = 0
    var isFree = false
    var isVip:Boolean = true
    /**
     * When true, the price text is blank and clicks in selection mode no longer toggle a unit.
     */
    var isAllBuy = false
    /**
     * Selection mode; only the first purchase click below sets it to true, and this adapter never
     * sets it back to false.
     */
    var isEdited = false

    init {
        addItemType(BookThreeBean.Unit.UNIT_WITH_TWO, R.layout.item_book_unit_with_four)
        addItemType(BookThreeBean.Unit.UNIT_WITHOUT_TWO, R.layout.item_book_unit_with_out_two)
    }

    @SuppressLint("NewApi")
    override fun convert(holder: BaseViewHolder, item: BookThreeBean.Unit) {
        if (item.itemType == BookThreeBean.Unit.UNIT_WITH_TWO) {
            //折叠部分逻辑
            if (item.selected){
                holder.setGone(R.id.keshi_list, false)
                holder.setImageResource(R.id.down_up, R.mipmap.blue_down)
            }else{
                holder.setGone(R.id.keshi_list, true)
                holder.setImageResource(R.id.down_up, R.mipmap.blue_up)
            }
            // Accordion behaviour: the tapped header becomes the only selected unit, so at most
            // one nested list is open, and tapping an open header keeps it open. Every unit in
            // data has selected rewritten, whatever its type, so this also clears purchase picks
            // on single rows.
            holder.getView<RelativeLayout>(R.id.item_book_unit_top).setOnClickListener {
                data.forEach { unit ->
                    unit.selected = unit == item
                }
                notifyDataSetChanged()
            }
            holder.setText(R.id.fist_tv, item.unitName)
            val rv = holder.getView<RecyclerView>(R.id.keshi_list)
            rv.hasFixedSize()
            rv.layoutManager = LinearLayoutManager(context)
            var keshiAdapter = BookKeshiAdapter(R.layout.item_book_keshi)
            keshiAdapter.isFree = isFree
            keshiAdapter.isVip = isVip
            keshiAdapter.chargeType = item.chargeType
            // a missing or read-only list is replaced by an empty one
            var foursList = item.fours as? MutableList<BookFourBean.Four>
            // The empty replacement list goes only to the child adapter and is not stored back
            // into item.
            if (foursList == null){
                foursList = ArrayList<BookFourBean.Four>()
            }
            // Selection in the nested list restarts on every bind: with three fours, only index 0
            // is selected afterwards, even if another was picked before the parent row was
            // redrawn.
            foursList.forEach {
                it.selected = false
            }
            if (foursList.size > 0){
                //默认选中第一项
                foursList.get(0).selected = true
            }
            keshiAdapter.data = foursList
            rv.adapter = keshiAdapter
            val view = holder.itemView
            val tv_twoUnit: TextView = view.findViewById(R.id.fist_tv)
            if (item.id == id){
                tv_twoUnit.setTextColor(ContextCompat.getColor(context, R.color._44A6FF))
            }else {
                tv_twoUnit.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
        } else {
            // For example, a price of 12 shows as "12学豆"; when isAllBuy is set, the text is empty.
            holder.setText(R.id.price_text, if (isAllBuy) "" else item.price.toString()+"学豆")
            holder.setText(R.id.keshi_name, item.unitName)

            val view = holder.itemView
            val tv_twoUnit: TextView = view.findViewById(R.id.keshi_name)
            if (item.id == id){
                tv_twoUnit.setTextColor(ContextCompat.getColor(context, R.color._44A6FF))
            }else {
                tv_twoUnit.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }

            // Three looks: a viewable unit shows the down_up arrow; in selection mode a locked
            // unit shows its price and a checked or unchecked mark from selected; otherwise it
            // shows vip_lock.
            if (item.isCanView){
                holder.setVisible(R.id.down_up, true)
                holder.setVisible(R.id.vip_lock, false)
                holder.setVisible(R.id.price_text, false)
                holder.setBackgroundResource(R.id.item_book_unit_top, R.drawable.corne_white_10)
                holder.setBackgroundResource(R.id.devide, R.drawable.ov_blue_unit)
            } else{
                if (isEdited){
                    holder.setVisible(R.id.down_up, false)
                    holder.setVisible(R.id.vip_lock, false)
                    holder.setVisible(R.id.price_text, true)
                    if (item.selected){
                        holder.setBackgroundResource(R.id.item_book_unit_top, R.drawable.corne_blue_10_stoke)
                        holder.setBackgroundResource(R.id.devide, R.mipmap.ic_icon_video_checked)
                    }else{
                        holder.setBackgroundResource(R.id.item_book_unit_top, R.drawable.corne_white_10)
                        holder.setBackgroundResource(R.id.devide, R.mipmap.ic_icon_work_no_checked)
                    }
                }else{
                    holder.setBackgroundResource(R.id.item_book_unit_top, R.drawable.corne_white_10)
                    holder.setVisible(R.id.down_up, false)
                    holder.setVisible(R.id.vip_lock, true)
                    holder.setVisible(R.id.price_text, false)
                    holder.setBackgroundResource(R.id.devide, R.mipmap.ic_icon_work_no_checked)
                }
            }
            holder.getView<RelativeLayout>(R.id.item_book_unit_top).setOnClickListener {//选择监听
                // Cases are checked in order, so a viewable unit never reaches payment and a
                // chargeType 1 unit opens PayForVipActivity even in selection mode. In selection
                // mode with isAllBuy set, a click does nothing.
                when{
                    item.isCanView ->EventBus.getDefault().post(Event.GetTestId(item.id.toString()))
                    item.chargeType == 1 -> {
                        val mContext = context
                        if (mContext != null){
                            val intent = Intent()
                            intent.setClass(mContext, PayForVipActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    }
                    !isEdited -> {
                        // The first purchase click turns on selection mode, picks this unit and
                        // posts BuyEvent with classificationTwoId, chargeType and true. It then
                        // redraws every row so that all locked units show prices.
                        isEdited = true
                        item.selected = true
                        EventBus.getDefault().post(Event.BuyEvent(item.classificationTwoId, item.chargeType, true))
                        notifyDataSetChanged()
                    }
                    !isAllBuy -> {
                        // Later clicks toggle this unit and post GetPayPrice with its
                        // classificationTwoId.
                        item.selected = !item.selected
                        EventBus.getDefault().post(Event.GetPayPrice(item.classificationTwoId))
                        notifyDataSetChanged()
                    }
                }

            }
        }
    }
}
