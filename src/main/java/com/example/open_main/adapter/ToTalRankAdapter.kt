/*
 * Binds total-ranking rows. Ranks 1 to 3 show the rank_ico block with a medal set as the ImageView
 * background, and other ranks hide it and show rank_text instead. Each row then loads the avatar
 * through Glide with a default image on error, and fills name, total score, average score and
 * average time.
 */
package com.example.open_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RankItemInfo

class ToTalRankAdapter(val layoutres: Int) :
    BaseQuickAdapter<RankItemInfo, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: RankItemInfo) {

        // Each branch sets the visibility of both rank_ico and rank_text, so a recycled row never
        // shows a medal and a number together.
        when (item.rankNumber) {
            1 -> {
                holder.getView<RelativeLayout>(R.id.rank_ico).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.ran_ico_yes).background = context.resources.getDrawable(R.mipmap.gold_ico,null)
                holder.getView<TextView>(R.id.rank_text).visibility = View.GONE
            }
            2 -> {
                holder.getView<RelativeLayout>(R.id.rank_ico).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.ran_ico_yes).background = context.resources.getDrawable(R.mipmap.yin,null)
                holder.getView<TextView>(R.id.rank_text).visibility = View.GONE
            }
            3 -> {
                holder.getView<RelativeLayout>(R.id.rank_ico).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.ran_ico_yes).background = context.resources.getDrawable(R.mipmap.tong,null)
                holder.getView<TextView>(R.id.rank_text).visibility = View.GONE
            }
            else -> {
                holder.getView<RelativeLayout>(R.id.rank_ico).visibility = View.GONE
                holder.getView<TextView>(R.id.rank_text).visibility = View.VISIBLE
                // A rank of 0 is shown as "无"; e.g. 12 shows "12".
                holder.getView<TextView>(R.id.rank_text).text = if (item.rankNumber == 0) "无" else item.rankNumber.toString()
            }
        }

        Glide.with(context).load(item.avatar).error(R.mipmap.user_ico_default)
            .into(holder.getView<ImageView>(R.id.user_ico))
        holder.getView<TextView>(R.id.user_name).text = item.studentName
        // A null score, avgScore or avgTimeName leaves its view empty rather than keeping text
        // from a recycled row.
        holder.getView<TextView>(R.id.total_score).text = item.score ?: ""
        holder.getView<TextView>(R.id.avg_score).text = item.avgScore ?: ""
        holder.getView<TextView>(R.id.avg_time).text = item.avgTimeName ?: ""

    }
}
