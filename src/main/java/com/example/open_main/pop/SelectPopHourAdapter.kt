/*
 * Binds PopItemInfo rows for the popup lists, showing each item's name with a check icon and text
 * colour that reflect isSelected; flag chooses between two selected styles. Taps go to
 * onItemSelected, and the adapter never changes isSelected itself, so the caller must update the
 * data and refresh the list for the look to change.
 */
package com.example.open_main.pop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.PopItemInfo

/**
 * @describe     弹窗选择数据列表
 */
class SelectPopHourAdapter(
    layoutId: Int,
    list: MutableList<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = { },
    private val flag: Int= 0
) : BaseQuickAdapter<PopItemInfo, SelectPopHourAdapter.ItemViewHolder>(layoutId, list) {

    override fun convert(holder: ItemViewHolder, item: PopItemInfo) {
        holder.getView<TextView>(R.id.tv_pop_hour_name).text = item.name
        // Every branch sets both the icon and the colour because rows are recycled; leaving either
        // unset would keep a previous row's styling. flag 1 gives the award style and any other
        // value the default style, while unselected rows look the same for every flag.
        if (item.isSelected) {
            if (flag==1){
                holder.getView<ImageView>(R.id.tv_selected).setImageResource(R.mipmap.ic_icon_award_checked)
                holder.getView<TextView>(R.id.tv_pop_hour_name).setTextColor(ContextCompat.getColor(context, R.color.color_bc2824))
            }else{
                holder.getView<ImageView>(R.id.tv_selected).setImageResource(R.mipmap.ic_icon_work_checked)
                holder.getView<TextView>(R.id.tv_pop_hour_name).setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))
            }
        } else {
            holder.getView<ImageView>(R.id.tv_selected).setImageResource(R.mipmap.ic_icon_work_no_checked)
            holder.getView<TextView>(R.id.tv_pop_hour_name).setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        }
        // 设置点击事件
        holder.itemView.setOnClickListener {
            onItemSelected(item)
        }
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view)
}
