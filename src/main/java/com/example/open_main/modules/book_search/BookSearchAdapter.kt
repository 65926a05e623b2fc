/*
 * Renders search results as a mixed list of book rows (type 1) and user rows (type 2), with an
 * optional header (view type 3) at position 0. The header exists only when flag is 0 and more than
 * three items have type 2, and every position lookup subtracts one for it. refresh replaces the
 * backing list in place and redraws the whole list. Divider visibility comes from the types of
 * neighbouring items, and header clicks go to the onHeaderItemClick lambda supplied by the
 * creator.
 */
package com.example.open_main.modules.book_search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.bean.BookSearchItemInfo
import com.gcssloop.widget.RCImageView
import com.google.android.material.imageview.ShapeableImageView

class BookSearchAdapter(
    private val flag : Int,
    private val list : ArrayList<BookSearchItemInfo>,
    val onHeaderItemClick : () -> Unit = {},
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun refresh(list : List<BookSearchItemInfo>){
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 or 2 falls through to the header layout.
        return when(viewType){
            1 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_book, parent, false)
                BookViewHolder(itemView)
            }
            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false)
                UserViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_header, parent, false)
                HeaderViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            1 -> {
                // When a header is present, adapter position 1 maps to list[0].
                val realPosition = if(checkHasHeader()) position - 1 else position
                if((holder is BookViewHolder) && realPosition >= 0 && list.size > realPosition) holder.bind(
                    list[realPosition],
                    realPosition - 1 < 0 || list[realPosition - 1].type != 1)
            }
            2 -> {
                val realPosition = if(checkHasHeader()) position - 1 else position
                if((holder is UserViewHolder) && realPosition >= 0 && list.size > realPosition) holder.bind(
                    list[realPosition],
                    realPosition + 1 < list.size && list[realPosition + 1].type != 2)
            }
            else -> if(holder is HeaderViewHolder) holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // With a header, five list items give six rows.
        return if(checkHasHeader()) { list.size + 1 } else { list.size }
    }

    override fun getItemViewType(position: Int): Int {
        // checkHasHeader filters the whole list on each call, so every position lookup costs O(n).
        if(position == 0 && checkHasHeader()) return 3
        val realPosition = if(checkHasHeader()) position - 1 else position
        // The item's type field is returned directly as the view type, which ties type values to
        // the branches in onCreateViewHolder.
        return list[realPosition].type
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // Each bind sets a new listener, which replaces the one left by a recycled header.
            itemView.setOnClickListener {
                onHeaderItemClick.invoke()
            }
        }
    }

    private inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info : BookSearchItemInfo,showBottomDivider : Boolean){
            itemView.findViewById<ShapeableImageView>(R.id.iv_tea_avatar).setImageResource(R.mipmap.user_ico_default)
            itemView.findViewById<TextView>(R.id.tv_tea_name).text = "秦老师"
            itemView.findViewById<TextView>(R.id.tv_tea_desc).text = "英语视频课"
            itemView.findViewById<View>(R.id.item_search_divider).visibility = if(flag == 0 && showBottomDivider)  { View.VISIBLE } else { View.GONE }
        }
    }

    private inner class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info : BookSearchItemInfo,showTopDivider : Boolean){
            itemView.findViewById<RCImageView>(R.id.item_search_book_cover).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.red))
            itemView.findViewById<TextView>(R.id.item_search_book_title).text = "10岁小孩如何学好英语启蒙课程干活滚滚滚蒙课程干活滚滚滚"
            itemView.findViewById<TextView>(R.id.item_search_book_tea_name).text = "讲师：李老师"
            itemView.findViewById<TextView>(R.id.item_search_book_num).text = "1000人"
            itemView.findViewById<View>(R.id.item_top_divider).visibility = if(showTopDivider) { View.VISIBLE } else { View.GONE }
        }
    }

    private fun checkHasHeader(): Boolean {
        return if(flag == 0) {
            // Four type-2 items give a header and three do not. Any flag other than 0 never gets
            // one.
            list.filter { it.type == 2 }.size > 3
        } else {
            false
        }
    }
}
