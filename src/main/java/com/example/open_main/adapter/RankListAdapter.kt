/*
 * Binds score-ranking rows: an avatar loaded through Glide with a default image on error, the
 * student name, the shared paperName, and the score with "分" appended. Ranks 1 to 3 show a medal
 * image in item_rank_list, and any other rank shows as text in student_rank.
 */
package com.example.open_main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RankItemInfo

class RankListAdapter(val layoutres: Int) :
    BaseQuickAdapter<RankItemInfo, BaseViewHolder>(layoutres) {

    /**
     * One value for the whole list, set by the host and read on every bind.
     */
    var paperName: String = ""
    override fun convert(holder: BaseViewHolder, item: RankItemInfo) {

        val imageView_userIco = holder.getView<ImageView>(R.id.user_ico)

        Glide.with(context).load(item.avatar)
            .error(R.mipmap.user_ico_default).into(imageView_userIco)

        //学生姓名
        holder.setText(R.id.user_name, item.studentName ?: "")
        holder.setText(R.id.paper_name, paperName)
        //学生得分
        holder.setText(R.id.student_score, "${item.score}分")
        val rank = item.rankNumber.toString()

        // Every branch sets the visibility of both item_rank_list and student_rank, so a recycled
        // medal row does not keep the old image when it becomes a plain rank.
        when (rank) {
            "1" -> {
                holder.setVisible(R.id.student_rank, false)
                holder.setVisible(R.id.item_rank_list, true)
                holder.setImageResource(R.id.item_rank_list, R.mipmap.gold_ico)
            }
            "2" -> {
                holder.setVisible(R.id.item_rank_list, true)
                holder.setVisible(R.id.student_rank, false)
                holder.setImageResource(R.id.item_rank_list, R.mipmap.yin)
            }
            "3" -> {
                holder.setVisible(R.id.item_rank_list, true)
                holder.setVisible(R.id.student_rank, false)
                holder.setImageResource(R.id.item_rank_list, R.mipmap.tong)
            }
            else -> {
                holder.setVisible(R.id.item_rank_list, false)
                // A rank of 0 is shown as "无"; e.g. 7 shows "7".
                holder.setVisible(R.id.student_rank, true)
                //学生排行
                holder.setText(
                    R.id.student_rank,
                    if (item.rankNumber == 0) "无" else item.rankNumber.toString()
                )
            }
        }
    }

}
