/*
 * Binds the same two-type book unit list for browsing only: UNIT_WITH_TWO units are collapsible
 * headers over a nested list of fours, and other units are rows that either open content or lead
 * to payment. The owner sets isFree and isVip, and they are forwarded to every nested
 * BookKeshiAdapter; there is no purchase selection mode. Header taps change item.selected and
 * redraw all rows, while row taps post EventBus events or start PayForVipActivity.
 */
package com.example.open_main.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.RelativeLayout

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

class NewBookUnitAdapter : BaseMultiItemQuickAdapter<BookThreeBean.Unit, BaseViewHolder>(){
    var isFree = false
    var isVip:Boolean = true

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
            // Only the tapped header stays selected, so at most one nested list is expanded at a
            // time.
            holder.getView<RelativeLayout>(R.id.item_book_unit_top).setOnClickListener {//选择监听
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
            // The cast does not copy, so clearing the flags below changes the item's own fours;
            // after each bind only the first four is selected.
            var foursList = item.fours as MutableList<BookFourBean.Four>
            foursList.forEach {
                it.selected = false
            }
            if (foursList.size > 0){
                //默认选中第一项
                foursList.get(0).selected = true
            }
            keshiAdapter.data = foursList
            rv.adapter = keshiAdapter
        } else {
            holder.setText(R.id.keshi_name, item.unitName)
            // A viewable unit shows the down_up arrow, and any other unit shows the vip_lock icon.
            if (item.isCanView){
                holder.setVisible(R.id.down_up, true)
                holder.setVisible(R.id.vip_lock, false)
            } else{
                holder.setVisible(R.id.down_up, false)
                holder.setVisible(R.id.vip_lock, true)
            }
            holder.getView<RelativeLayout>(R.id.item_book_unit_top).setOnClickListener {//选择监听
                if (item.isCanView){
                    // Viewable units with classificationOneId 1 post TestPaperId with testPaperId,
                    // and other viewable units post GetTestId with the unit id as a string. Units
                    // that are not viewable always open PayForVipActivity, whatever their
                    // chargeType.
                    if (item.classificationOneId == 1) {
                        EventBus.getDefault().post(Event.TestPaperId(item.testPaperId))
                    }else{
                        EventBus.getDefault().post(Event.GetTestId(item.id.toString()))
                    }
                }else{
                    val mContext = context
                    if (mContext != null){
                        val intent = Intent()
                        intent.setClass(mContext, PayForVipActivity::class.java)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }
}
