/*
 * Shows a flat list of exam rows in a RecyclerView, where each row's own viewType picks its layout
 * and holder. The six holders share three binders: initHeaderUi for standalone oral or written
 * exams, initParentUi for group headers, and initChildUi for papers listed under a group. Oral and
 * written holders differ only in the flag 1 or 2 they pass on. Taps on a start button launch
 * TestInfoActivity with the row's ids, taps on a look button open ExamResultActivity, and taps on
 * a pay button go to the onPayItemClick callback. isTeaExam hides the look buttons and is also
 * forwarded to both activities.
 */
package com.example.open_main.modules.examdetail

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.ExamDetailItemWrapper
import com.example.open_main.modules.examresult.ExamResultActivity

import java.util.ArrayList

/**
 * 考试列表
 */
class ExamDetailAdapter(private val mContext: Context,
    private val list: ArrayList<ExamDetailItemWrapper>,
    private val isTeaExam: Boolean = false,
    private val onPayItemClick: (ExamDetailItemWrapper) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // View-type codes that each ExamDetailItemWrapper carries in viewType; getItemViewType returns
    // them unchanged, so items must use exactly these values to be inflated and bound.
    companion object {
        const val ORAL_ITEM_VIEW_TYPE = 1
        const val WRITTEN_ITEM_VIEW_TYPE = 2
        const val WRITTEN_PARENT_ITEM_VIEW_TYPE = 3
        const val WRITTEN_CHILD_ITEM_VIEW_TYPE = 4

        /**
         * The oral parent and child types reuse the written parent and child layouts, so a layout
         * change applies to both exam kinds.
         */
        const val ORAL_PARENT_ITEM_VIEW_TYPE = 5 //口试父Item
        const val ORAL_CHILD_ITEM_VIEW_TYPE = 6 //口试子Item
    }

    // Replaces the contents of the adapter's own list rather than the reference, then rebinds
    // every row because no per-item change is computed.
    fun refreshUi(list: List<ExamDetailItemWrapper>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    // A position outside the list yields -1; onCreateViewHolder's else branch turns that into an
    // OralItemViewHolder, but onBindViewHolder has no branch for -1.
    override fun getItemViewType(position: Int): Int {
        return if (list.size > position && position >= 0) {
            list[position].viewType
        } else {
            -1
        }
    }

    // The two single-item types share exam_item_oral, the two parent types share
    // exam_item_written_parent and the two child types share exam_item_written_child; only the
    // holder class differs, which decides the flag sent later.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ORAL_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_oral, parent, false)
                viewHolder = OralItemViewHolder(itemView)
            }
            ORAL_PARENT_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_written_parent, parent, false)
                viewHolder = OralParentItemViewHolder(itemView)
            }
            ORAL_CHILD_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_written_child, parent, false)
                viewHolder = OralChildItemViewHolder(itemView)
            }
            WRITTEN_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_oral, parent, false)
                viewHolder = WrittenItemViewHolder(itemView)
            }
            WRITTEN_PARENT_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_written_parent, parent, false)
                viewHolder = WrittenParentItemViewHolder(itemView)
            }

            WRITTEN_CHILD_ITEM_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_written_child, parent, false)
                viewHolder = WrittenChildItemViewHolder(itemView)
            }
            else -> {
                // Unknown codes still get a holder so a view is always returned, but it is never
                // bound and keeps the layout's default content.
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.exam_item_oral, parent, false)
                viewHolder = OralItemViewHolder(itemView)
            }
        }
        return viewHolder
    }

    // Dispatches on the holder's own type and checks both the index range and the holder class
    // before binding, so a mismatched or stale pairing is skipped rather than cast.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ORAL_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is OralItemViewHolder) {
                    holder.bind(list[position])
                }
            }

            ORAL_PARENT_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is OralParentItemViewHolder) {
                    holder.bind(list[position])
                }
            }

            ORAL_CHILD_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is OralChildItemViewHolder) {
                    holder.bind(list[position])
                }
            }

            WRITTEN_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is WrittenItemViewHolder) {
                    holder.bind(list[position])
                }
            }

            WRITTEN_PARENT_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is WrittenParentItemViewHolder) {
                    holder.bind(list[position])
                }
            }
            WRITTEN_CHILD_ITEM_VIEW_TYPE -> {
                if (list.size > position && position >= 0 && holder is WrittenChildItemViewHolder) {
                    holder.bind(list[position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Passes type 1, which becomes the "flag" extra when the start button is tapped.
    private inner class OralItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initHeaderUi(bean, itemView, 1)
        }
    }

    // Both parent holders call the same binder with no flag, because the parent row has no start
    // button to launch an exam.
    private inner class OralParentItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initParentUi(bean, itemView)
        }
    }

    private inner class OralChildItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initChildUi(bean, itemView, 1)
        }
    }

    private inner class WrittenItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initHeaderUi(bean, itemView, 2)
        }
    }

    private inner class WrittenParentItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initParentUi(bean, itemView)
        }
    }

    // Passes type 2, the written counterpart of the oral child holder's 1.
    private inner class WrittenChildItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bind(bean: ExamDetailItemWrapper) {
            initChildUi(bean, itemView, 2)
        }
    }

    /**
     * Init header ui
     *
     * @param info
     * @param itemView
     * @param type
     */
    private fun initHeaderUi(info: ExamDetailItemWrapper, itemView: View, type: Int) {
        // The nested info may be null; every read below is null-safe, so a missing bean shows 0
        // chances, the text "开始考试" and the end-state background.
        val bean = info.info
        itemView.findViewById<TextView>(R.id.tv_exam_title).text = info.groupName
        // The remark falls back to a fixed reminder when null, so the label never shows "备注：null".
        itemView.findViewById<TextView>(R.id.tv_exam_remark).text = "备注：" + (info.remark
                ?: "请认真答题，注意把握时间")
        itemView.findViewById<TextView>(R.id.tv_exam_times).text =
            "剩余：${bean?.count ?: 0}次机会"
        // INVISIBLE rather than GONE keeps the row's layout stable whether or not the count is
        // shown.
        itemView.findViewById<TextView>(R.id.tv_exam_times).visibility =
            if (bean?.answerTimesVisible == true) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tv_exam_start).text = bean?.hasExamText ?: "开始考试"

        //考试状态记录  1：成绩展示 2：不及格 3：待批改
        when (info.isShowCircle) {
            // Status icon: 1 shows success, 2 failure, 3 waiting; any other value, including null,
            // removes the icon with GONE.
            1 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_status).setImageResource(R.mipmap.ic_icon_exam_success)
            }
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_status).setImageResource(R.mipmap.ic_icon_exam_failure)
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_status).setImageResource(R.mipmap.match_watiing)
            }
            else -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_status).visibility = View.GONE
            }
        }

        // Only the start button's background depends on hasExam: 1 unlocked uses the start style,
        // 1 with isLock == 1 the look-result style, 2 the continue style and anything else the end
        // style. A null bean lands in else, and inside branch 1 bean is known to be non-null.
        when (bean?.hasExam) {
            1 -> {
                if (bean.isLock != 1) { //判断是否可以考
                    itemView.findViewById<TextView>(R.id.tv_exam_start).setBackgroundResource(
                            R.drawable.shape_exam_start
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.tv_exam_start).setBackgroundResource(
                            R.drawable.shape_exam_look_result
                    )
                }
            }
            2 -> {
                itemView.findViewById<TextView>(R.id.tv_exam_start).setBackgroundResource(
                        R.drawable.shape_exam_continue
                )
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_exam_start)
                        .setBackgroundResource(R.drawable.shape_exam_end)
            }
        }

        //查看成绩
        itemView.findViewById<TextView>(R.id.tv_exam_look).text = info.isLookText ?: "查看成绩"
        // The same isLookEnabled() check that picks this background also gates the click handler
        // below, so look and tap behaviour stay consistent.
        itemView.findViewById<TextView>(R.id.tv_exam_look).setBackgroundResource(
            if (info.isLookEnabled()) R.drawable.shape_exam_start
            else R.drawable.shape_exam_look_result)

        //开始考试
        itemView.findViewById<TextView>(R.id.tv_exam_start).setOnClickListener {
            // Only an explicit false blocks the tap; with a null bean, null == false is false, so
            // the activity still opens with empty-string ids.
            if (bean?.clickEnabled == false) { //不可点击 则跳过
                return@setOnClickListener
            }
            val intent = Intent()
            // Ids travel as strings, and an absent id becomes "" rather than "null".
            intent.putExtra("testPaperId", bean?.testPaperId?.toString() ?: "")
            intent.putExtra("isExam", true)
            intent.putExtra("id", bean?.id?.toString() ?: "")
            intent.putExtra("detailId", bean?.stageDetailId?.toString() ?: "")
            // type is 1 for oral holders and 2 for written ones, letting TestInfoActivity tell the
            // exam kinds apart.
            intent.putExtra("flag", type)
            // For a standalone exam the wrapper's own id is sent as groupId, while child rows send
            // bean.groupId instead.
            intent.putExtra("groupId", info.id)
            intent.putExtra("isTeaExam", isTeaExam)
            intent.putExtra("isNeedCapture", info.isNeedCapture)
            intent.putExtra("isNeedRecord", info.isNeedRecord)
            intent.setClass(mContext, TestInfoActivity::class.java)
            mContext.startActivity(intent)
        }

        //查看结果
        itemView.findViewById<TextView>(R.id.tv_exam_look).setOnClickListener {
            //不可点击 则跳过
            if (!info.isLookEnabled()) return@setOnClickListener
            // Passes the wrapper's examId, stageDetailId and id as strings, in that order, plus
            // the teacher flag.
            ExamResultActivity.openActivity(mContext, info.examId.toString(),
                    info.stageDetailId.toString(), info.id.toString(), isTeaExam)
        }

        // In teacher mode the look button is INVISIBLE; invisible views receive no touches, so its
        // listener cannot fire, and the row keeps its width.
        itemView.findViewById<TextView>(R.id.tv_exam_look).visibility = if (isTeaExam) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Init parent ui
     *
     * @param info
     * @param itemView
     */
    private fun initParentUi(info: ExamDetailItemWrapper, itemView: View) {
        // The parent row reads only group-level fields from the wrapper and never the nested info
        // bean, so it has no start button, count or pay controls.
        itemView.findViewById<TextView>(R.id.tv_exam_written_title).text = info.groupName
        itemView.findViewById<TextView>(R.id.tv_exam_written_remark).text =
            "备注：" + (info.remark ?: "请认真答题，注意把握时间")

        //查看成绩
        itemView.findViewById<TextView>(R.id.tv_exam_written_look_result).text =
            info.isLookText ?: "查看成绩"
        // Background and click gating both come from isLookEnabled(), as in the header row.
        itemView.findViewById<TextView>(R.id.tv_exam_written_look_result).setBackgroundResource(
            if (info.isLookEnabled()) R.drawable.shape_exam_start
            else R.drawable.shape_exam_look_result)

        //考试状态记录  1：成绩展示 2：不及格 3：待批改
        when (info.isShowCircle) {
            // Uses the same status codes as the header row (1 success, 2 failure, 3 waiting, else
            // GONE), applied to the parent's own icon view.
            1 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).setImageResource(R.mipmap.ic_icon_exam_success)
            }
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).setImageResource(R.mipmap.ic_icon_exam_failure)
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).setImageResource(R.mipmap.match_watiing)
            }
            else -> {
                itemView.findViewById<ImageView>(R.id.iv_exam_parent_status).visibility = View.GONE
            }
        }

        //查看结果
        itemView.findViewById<TextView>(R.id.tv_exam_written_look_result).setOnClickListener {
            //不可点击 则跳过
            if (!info.isLookEnabled()) return@setOnClickListener
            // Opens results with the same arguments as the header row, so a group's results load
            // exactly as a standalone exam's do.
            ExamResultActivity.openActivity(mContext, info.examId.toString(),
                    info.stageDetailId.toString(), info.id.toString(), isTeaExam)
        }

        // Hidden but still laid out in teacher mode, matching the header row.
        itemView.findViewById<TextView>(R.id.tv_exam_written_look_result).visibility = if (isTeaExam) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Init child ui
     *
     * @param info
     * @param itemView
     * @param flag
     */
    private fun initChildUi(info: ExamDetailItemWrapper, itemView: View, flag: Int) {
        // A child row is one paper inside a group; like the header, it tolerates a null bean by
        // showing defaults.
        val bean = info.info
        // childDividerVisible drives both the container background and the divider below, so the
        // two always change together.
        itemView.findViewById<ConstraintLayout>(R.id.item_exam_child)
                .setBackgroundResource(if (info.childDividerVisible) R.drawable.shape_exam_child_bg
                else R.drawable.shape_exam_child_start)

        // The start text falls back to "未进行" here rather than the header's "开始考试".
        itemView.findViewById<TextView>(R.id.tv_exam_child_written).text = bean?.hasExamText ?: "未进行"
        itemView.findViewById<TextView>(R.id.tv_exam_child_title).text = bean?.testPaperName ?: ""
        itemView.findViewById<TextView>(R.id.tv_exam_written_times).text =
                "剩余：${bean?.count ?: 0}次机会"

        itemView.findViewById<View>(R.id.exam_written_divider).visibility = if (info
                        .childDividerVisible) View.VISIBLE else View.GONE

        // Unlike the header, the remaining-chances label follows hasExam instead of
        // answerTimesVisible: it is visible for 1 unlocked and for 2, and invisible when locked,
        // for other values or when the bean is null.
        when (bean?.hasExam) {
            1 -> {
                if (bean.isLock != 1) { //判断是否可以考
                    itemView.findViewById<TextView>(R.id.tv_exam_written_times).visibility =
                            View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_exam_child_written)
                            .setBackgroundResource(
                                    R.drawable.shape_exam_start
                            )
                } else {
                    itemView.findViewById<TextView>(R.id.tv_exam_written_times).visibility =
                            View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tv_exam_child_written)
                            .setBackgroundResource(
                                    R.drawable.shape_exam_look_result
                            )
                }
            }
            2 -> {
                itemView.findViewById<TextView>(R.id.tv_exam_written_times).visibility =
                        View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_exam_child_written)
                        .setBackgroundResource(
                                R.drawable.shape_exam_continue
                        )
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_exam_written_times).visibility =
                        View.INVISIBLE
                itemView.findViewById<TextView>(R.id.tv_exam_child_written)
                        .setBackgroundResource(R.drawable.shape_exam_end)
            }
        }

        // The pay button appears only when isShowBuy() is true; a null bean gives null, which
        // hides it with GONE.
        itemView.findViewById<TextView>(R.id.tv_exam_child_pay).visibility =
            if (bean?.isShowBuy() == true) View.VISIBLE else View.GONE
        // The tip text comes from isPromotionText, but its visibility follows isShowPayTips(), so
        // text can be set on a hidden view.
        itemView.findViewById<TextView>(R.id.tv_exam_tips).text = bean?.isPromotionText ?: ""
        itemView.findViewById<TextView>(R.id.tv_exam_tips).visibility =
            if (bean?.isShowPayTips() == true) View.VISIBLE else View.GONE
        // A tip with isPromotion 1 uses _CB9000; any other value, including null, uses
        // color_FF3838.
        itemView.findViewById<TextView>(R.id.tv_exam_tips).setTextColor(
            when (bean?.isPromotion) {
                1 -> ContextCompat.getColor(itemView.context, R.color._CB9000)
                else -> ContextCompat.getColor(itemView.context, R.color.color_FF3838)
            }
        )
        //开始考试
        itemView.findViewById<TextView>(R.id.tv_exam_child_written).setOnClickListener {
            // Same gate as the header: only an explicit false from clickEnabled blocks launching.
            if (bean?.clickEnabled == false) { //不可点击 则跳过
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("testPaperId", bean?.testPaperId?.toString() ?: "")
            intent.putExtra("isExam", true)
            intent.putExtra("id", bean?.id?.toString() ?: "")
            intent.putExtra("detailId", bean?.stageDetailId?.toString() ?: "")
            intent.putExtra("flag", flag)
            // groupId is read from the nested bean here and falls back to -1 when the bean is
            // null.
            intent.putExtra("groupId", bean?.groupId ?: -1)
            intent.putExtra("isTeaExam", isTeaExam)
            intent.putExtra("isNeedCapture", info.isNeedCapture)
            intent.putExtra("isNeedRecord", info.isNeedRecord)
            intent.setClass(mContext, TestInfoActivity::class.java)
            mContext.startActivity(intent)
        }

        // The pay tap has no clickEnabled check and hands the whole wrapper to the callback; it
        // can only be tapped when isShowBuy() has made the button visible.
        itemView.findViewById<TextView>(R.id.tv_exam_child_pay).setOnClickListener {
            onPayItemClick.invoke(info)
        }
    }
}
