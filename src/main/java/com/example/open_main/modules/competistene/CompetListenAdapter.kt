/*
 * Binds CompetListenInfo rows into a list item that shows a learn count, a title and an icon, and
 * opens one of two activities on tap. The resType given at construction picks both the icon and
 * the target activity. The flag is only passed through to RaceListenerActivity.
 */
package com.example.open_main.modules.competistene

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.CompetListenInfo
import com.example.open_main.modules.paperanswer.PaperAnswerActivity
import com.example.open_main.modules.racelistener.RaceListenerActivity

class CompetListenAdapter(private val mContext: Context, private val flag: Int, private val resType: Int = 1) :
    BaseQuickAdapter<CompetListenInfo, CompetListenAdapter.ItemViewHolder>(R.layout.item_compet_listen) {


    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {}

    override fun convert(holder: ItemViewHolder, item: CompetListenInfo) {
        // The learn count is placed before fixed text, so paper rows, which the presenter builds
        // with learnNum 0, show a zero count.
        holder.itemView.findViewById<TextView>(R.id.tv_learn_number).text =
            "${item.learnNum}人已学习"
        holder.itemView.findViewById<TextView>(R.id.tv_listener_title).text = item.graderName ?: ""
        holder.itemView.findViewById<TextView>(R.id.tv_learn_number).visibility =
            when (flag) {
                0 -> View.VISIBLE
                1 -> View.VISIBLE
                else -> View.VISIBLE
            }
        holder.itemView.findViewById<ImageView>(R.id.iv_listener).setImageResource(
            if (resType == 1) R.mipmap.ic_icon_listen_compet else R.mipmap.ic_icon_down_folder
        )
        holder.itemView.setOnClickListener {
            // resType 1, the default, opens the race screen with the grader's id, the flag and the
            // name (empty when null). Any other value opens the paper answer screen with the id
            // alone.
            if (resType == 1) {
                RaceListenerActivity.openActivity(mContext, item.graderId, flag, item.graderName ?:"")
            } else {
                PaperAnswerActivity.open(mContext, item.graderId)
            }
        }
    }
}
