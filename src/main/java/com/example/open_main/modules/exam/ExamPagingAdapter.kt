/*
 * Binds exam paper rows, each drawn as locked, collapsed or expanded, and lets a tap on an
 * unlocked collapsed row become the only expanded one. convert fills the title, tips, button
 * labels and remaining count. It then sets visibility, the arrow icon and the divider margins for
 * the row's state. The start button routes by hasExam and then studyType to an answer or exam
 * screen, and the result button opens the result screen only when results are enabled. Lock state
 * comes only from isLocked through checkCanExpanded.
 */
package com.example.open_main.modules.exam

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ExamPagingInfo
import com.example.open_main.modules.examresult.ExamResultActivity

class ExamPagingAdapter : BaseQuickAdapter<ExamPagingInfo, ExamPagingAdapter.ItemViewHolder>(
    R.layout.item_exam_paging) {

    override fun convert(holder: ItemViewHolder, item: ExamPagingInfo) {
        val itemView = holder.itemView
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        //  试卷标题
        tvTitle.text = item.testPaperName ?: ""

        // Every state branch below sets this icon again, so the branch decides the final image.
        itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.ic_icon_arrow_up)

        val tvExamTips = itemView.findViewById<TextView>(R.id.tv_exam_tips)
        //  考前提示文字
        tvExamTips.text = "考前提示：答题时间" + item.time + "分钟，总分" + item.score + "分"

        val tvStartExam = itemView.findViewById<TextView>(R.id.tv_start_exam)
        //  开始考试按钮
        tvStartExam.text = item.hasExamText ?: "开始考试"

        val tvLookResult = itemView.findViewById<TextView>(R.id.tv_look_result)
        //  查看成绩按钮
        tvLookResult.text = item.isLookText ?: "查看成绩"

        val tvAnswerTimes = itemView.findViewById<TextView>(R.id.tv_answer_times)
        //  答题次数统计文字
        tvAnswerTimes.text = "剩余答题次数：" + item.count + "次"

        // Rows are recycled, so each branch resets the views it relies on instead of trusting what
        // a previous item left behind.
        if (checkCanExpanded(item)) {
            //  可展开状态的Item

            if (item.isExpanded) {
                //  展开状态

                //  logo
                itemView.findViewById<ImageView>(R.id.iv_logo)
                    .setImageResource(R.mipmap.ic_icon_arrow_up)

                //  考前提示
                itemView.findViewById<TextView>(R.id.tv_exam_tips).visibility = View.VISIBLE
                //  查看成绩
                itemView.findViewById<TextView>(R.id.tv_look_result).visibility = View.VISIBLE
                //  答题次数
                itemView.findViewById<TextView>(R.id.tv_answer_times).visibility = View.VISIBLE
                //  开始答题
                itemView.findViewById<TextView>(R.id.tv_start_exam).visibility = View.VISIBLE

                // Expanded rows give the 0.5dp divider an 11dp top margin, while collapsed and
                // locked rows use zero; the 16dp side margins are the same in all three.
                val h = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_0_5)
                val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, h)
                layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_11)
                layoutParams.leftMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                layoutParams.rightMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                //  底部分割线布局参数
                itemView.findViewById<View>(R.id.view_bottom_divider).layoutParams = layoutParams

                itemView.findViewById<ImageView>(R.id.iv_paging_status).visibility = View.GONE
                // An isPromotion of 1 selects the success icon, and any other value selects the
                // failure icon.
                itemView.findViewById<ImageView>(R.id.iv_paging_status)
                    .setImageResource(if (item.isPromotion == 1 ) R.mipmap.ic_icon_exam_success else R.mipmap.ic_icon_exam_failure)
            } else {
                //  折叠状态

                //  logo
                itemView.findViewById<ImageView>(R.id.iv_logo)
                    .setImageResource(R.mipmap.ic_icon_arrow_down)

                //  考前提示
                itemView.findViewById<TextView>(R.id.tv_exam_tips).visibility = View.GONE
                //  开始答题
                itemView.findViewById<TextView>(R.id.tv_start_exam).visibility = View.GONE
                //  查看成绩
                itemView.findViewById<TextView>(R.id.tv_look_result).visibility = View.GONE
                //  答题次数
                itemView.findViewById<TextView>(R.id.tv_answer_times).visibility = View.GONE

                itemView.findViewById<ImageView>(R.id.iv_paging_status).visibility = View.GONE

                val h = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_0_5)
                val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, h)
                layoutParams.topMargin = 0
                layoutParams.leftMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                layoutParams.rightMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                //  底部分割线布局参数
                itemView.findViewById<View>(R.id.view_bottom_divider).layoutParams = layoutParams
            }
        } else {
            //  不可展开 ( 锁定状态 )

            //  logo
            itemView.findViewById<ImageView>(R.id.iv_logo)
                .setImageResource(R.mipmap.ic_icon_suo_logo)

            //  考前提示
            itemView.findViewById<TextView>(R.id.tv_exam_tips).visibility = View.GONE
            //  开始答题
            itemView.findViewById<TextView>(R.id.tv_start_exam).visibility = View.GONE
            //  查看成绩
            itemView.findViewById<TextView>(R.id.tv_look_result).visibility = View.GONE
            //  答题次数
            itemView.findViewById<TextView>(R.id.tv_answer_times).visibility = View.GONE

            val h = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_0_5)
            val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, h)
            layoutParams.topMargin = 0
            layoutParams.leftMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
            layoutParams.rightMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
            //  底部分割线布局参数
            itemView.findViewById<View>(R.id.view_bottom_divider).layoutParams = layoutParams
        }

        //  处理开始考试按钮背景 hasExam
        when (item.hasExam) {
            // The first matching case wins: 1 gives the normal start background,
            // EXAM_TYPE_CONTINUING gives the continue background, and anything else gives gray,
            // whatever the expanded state.
            1 -> tvStartExam.setBackgroundResource(R.drawable.shape_start_exam)
            EXAM_TYPE_CONTINUING -> tvStartExam.setBackgroundResource(R.drawable.shape_start_exam_cont)
            else -> tvStartExam.setBackgroundResource(R.drawable.shape_look_result_gray)
        }
        //  处理查看成绩按钮背景
        if (item.isLookEnabled) {
            tvLookResult.setBackgroundResource(R.drawable.shape_look_result_blue)
        } else {
            tvLookResult.setBackgroundResource(R.drawable.shape_look_result_gray)
        }

        // Listeners are set again on each bind and read the holder's position at click time, so
        // they act on whatever item is at that position when the click happens.
        itemView.setOnClickListener {
            val position = holder.adapterPosition
            onItemClick(position, getItemOrNull(position))
        }

        tvStartExam.setOnClickListener {
            val position = holder.adapterPosition
            // getItemOrNull returns null for a position outside the list, such as -1 while the row
            // is being removed, and the click is then ignored.
            val infoItem = getItemOrNull(position) ?: return@setOnClickListener

            // Locked papers stop here with a toast before hasExam is checked.
            if (infoItem != null && !checkCanExpanded(infoItem)) {
                Toast.makeText(itemView.context, "当前试卷已锁定", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Finished or no-attempt states refuse with a toast, and a continuing exam resumes in
            // TestStartActivity. Other values go by studyType: 1 opens TestStartActivity, 2 opens
            // ExamStartActivity, and any other value does nothing.
            when (infoItem?.hasExam) {
                EXAM_TYPE_FINISHED, EXAM_TYPE_NO -> {
                    Toast.makeText(itemView.context, "没有考试次数", Toast.LENGTH_SHORT).show()
                }
                EXAM_TYPE_CONTINUING -> {
                    TestStartActivity.openActivity(itemView.context, infoItem.examId.toString(), infoItem.stageDetailId.toString(), infoItem.id.toString(), infoItem, )
                }
                else -> {
                    when (infoItem?.studyType) {
                        1 -> { // 开始答题逻辑
                            TestStartActivity.openActivity(itemView.context, infoItem.examId.toString(), infoItem.stageDetailId.toString(), infoItem.id.toString(), infoItem, )
                        }
                        2 -> { //  开始考试逻辑
                            ExamStartActivity.open(itemView.context, id = infoItem.id.toString(), examId = infoItem.examId.toString())
                        }
                    }
                }
            }
        }

        tvLookResult.setOnClickListener {
            val position = holder.adapterPosition
            val infoItem = getItemOrNull(position)
            // When infoItem is null this check is skipped, and the result screen opens with all
            // three ids empty.
            if (infoItem != null && !infoItem.isLookEnabled) {
                Toast.makeText(itemView.context, "暂无成绩", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val examId = infoItem?.run { this.examId.toString() } ?: ""
            val studyId = infoItem?.run { this.stageDetailId.toString() } ?: ""
            val id = infoItem?.run { this.id.toString() } ?: ""
            ExamResultActivity.openActivity(
                itemView.context,
                examId,
                studyId,
                id)
        }

    }

    /**
     * A null item or a locked item ends here with a toast, and an already expanded item ends
     * silently.
     */
    private fun onItemClick(position: Int, item: ExamPagingInfo?) {
        if (item == null) {
            Toast.makeText(context, "未知的异常 position = $position", Toast.LENGTH_SHORT).show()
            return
        }

        if (!checkCanExpanded(item)) {
            Toast.makeText(context, "当前试卷不可展开", Toast.LENGTH_SHORT).show()
            return
        }

        if (item.isExpanded) {
            // 当前item 已展开 无需处理
            return
        }

        // Each item is copied with isExpanded true only at the tapped index; tapping position 2 of
        // four rows gives false, false, true, false.
        val newData = mutableListOf<ExamPagingInfo>()
        for (dex in data.withIndex()) {
            newData.add(dex.value.copy(isExpanded = dex.index == position))
        }

        // The adapter's own list is refilled in place and fully redrawn, so every row goes back
        // through convert.
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * convert, the start button and onItemClick all check lock state through this one rule.
     */
    private fun checkCanExpanded(item: ExamPagingInfo): Boolean {
        return !item.isLocked
    }

    /**Item ViewHolder*/
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
