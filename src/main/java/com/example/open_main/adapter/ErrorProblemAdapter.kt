/*
 * Shows book rows that expand in place. Each row's isOpen flag decides whether its nested
 * RecyclerView is shown. When it is open, a new ErrorProblemTwoAdapter is built from that row's
 * son list, using the row's id and this adapter's pageType. Tapping the expand icon or the layout
 * around it flips the flag and rebinds only that row.
 */
package com.example.open_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.KeyWordBookBean

/**
 * 错题本列表
 */
class ErrorProblemAdapter(layoutres:Int): BaseQuickAdapter<KeyWordBookBean.FirstList, BaseViewHolder>(layoutres) {
    /**
     * Copied into each child adapter when a row is bound, so a change here only reaches rows bound
     * afterwards.
     */
    var pageType: Int = 1  //1为错题本 2为收藏本

    override fun convert(holder: BaseViewHolder, item: KeyWordBookBean.FirstList) {
        holder.setText(R.id.book_name,item.name)
        val twoRv: RecyclerView = holder.getView(R.id.two_list)
        if (item.isOpen){
            twoRv.visibility = View.VISIBLE
            holder.setImageResource(R.id.add_or_remove,R.mipmap.desc)
            //布局管理器
            if (!item.son.isNullOrEmpty()){
                // An open row with children gets a new layout manager and child adapter on every
                // bind. The row's id becomes the child's paperId before setList runs.
                twoRv.layoutManager = LinearLayoutManager(context)
                val adapter = ErrorProblemTwoAdapter(R.layout.item_error_problem_two)
                adapter.paperId = item.id
                adapter.pageType = pageType
                adapter.setList(item.son)
                twoRv.adapter = adapter
            }
        }else{
            // A closed row only hides the nested list; any child adapter already on it is left
            // attached.
            holder.setImageResource(R.id.add_or_remove,R.mipmap.add_blue)
            twoRv.visibility = View.GONE
        }
        holder.getView<RelativeLayout>(R.id.add_or_remove_layout).setOnClickListener {
            item.isOpen = !item.isOpen
            // Rebinding the row is what shows or hides the nested list and swaps the icon; indexOf
            // picks the first entry in data equal to the item.
            notifyItemChanged(data.indexOf(item))
        }
        holder.getView<ImageView>(R.id.add_or_remove).setOnClickListener {
            item.isOpen = !item.isOpen
            notifyItemChanged(data.indexOf(item))
        }
        holder.getView<ImageView>(R.id.delete_item).setOnClickListener(ErrorProblemDeleteListener(this,item))
    }
}
