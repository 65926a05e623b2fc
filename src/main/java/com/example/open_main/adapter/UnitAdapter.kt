// The term/unit choices above the practice book list; tapping one reloads the books for it.
package com.example.open_main.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.UnitItemInfo
import com.example.open_main.fragment.ExerciseFragment

class UnitAdapter(private val fragment: ExerciseFragment) :
    BaseQuickAdapter<UnitItemInfo, BaseViewHolder>(R.layout.item_practice_unit) {

    override fun convert(holder: BaseViewHolder, item: UnitItemInfo) {
        val name = holder.getView<TextView>(R.id.tv_unit_name)
        name.text = item.typeName ?: ""
        name.setTextColor(Color.parseColor(if (item.selected) "#44A6FF" else "#666666"))
        name.setOnClickListener {
            data.forEach { it.selected = it == item }
            notifyDataSetChanged()
            fragment.semesterId = item.id.toString()
            fragment.refresh()
        }
    }
}
