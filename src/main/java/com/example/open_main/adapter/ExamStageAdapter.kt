/*
 * Binds one card per exam stage and routes its button tap by the stage's status and join state.
 * Each bind fills the texts, lock state, button background and status icon from an
 * ExamStageItemInfo. It then attaches a click listener that opens the score query, builds a
 * sign-up intent or starts the paper. The stage-level `info` is shared by every row, and its
 * fields feed the sign-up extras and the start check. `isTeaExam` is fixed per adapter and is
 * passed on to both the sign-up and paper screens.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.DialogUtils
import com.example.main.R
import com.example.open_main.activity.ExamSignUpActivity
import com.example.open_main.bean.ExamStageInfo
import com.example.open_main.bean.ExamStageItemInfo
import com.example.open_main.modules.examdetail.ExamDetailActivity
import com.example.open_main.modules.scorequery.ScoreQueryActivity

/**
 * 竞赛阶段
 */
class ExamStageAdapter(private val isTeaExam: Boolean = false) :
    BaseQuickAdapter<ExamStageItemInfo, ExamStageAdapter.ItemViewHolder>(R.layout.item_exam_stage) {
    /**
     * Read only inside the click listener, never while binding, so setting it later changes what
     * taps do but not what rows show. When null, sign-up gets false, stage 0 and a null stage
     * name, and a non-teacher start always goes through the confirm dialog.
     */
    var info: ExamStageInfo?=null
    override fun convert(holder: ItemViewHolder, item: ExamStageItemInfo) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.exam_title).text=item.examName//考试名称
            findViewById<TextView>(R.id.exam_qualifications).text="参赛阶段："+(item.stageName?:"")
            findViewById<TextView>(R.id.exam_grade).text="参赛年级："+(item.gradeName?:"")
            findViewById<TextView>(R.id.exam_start_end_time).text="考试时间：${item.startTime}~${item.endTime}"//开始时间~结束时间
            findViewById<TextView>(R.id.exam_condition).text=""
            findViewById<TextView>(R.id.sign_up_btn).text=item.showText?:""
            // A locked stage shows exam_group and hides the button, and an unlocked one does the
            // reverse, so only one of the two is visible.
            findViewById<Group>(R.id.exam_group).visibility=if (item.isLocked) View.VISIBLE else View.GONE//是否锁定
            findViewById<TextView>(R.id.sign_up_btn).visibility=if (item.isLocked) View.GONE else View.VISIBLE//是否锁定
            // The grey background only changes the look; whether a tap does anything depends on
            // status and joinSts below.
            findViewById<TextView>(R.id.sign_up_btn).setBackgroundResource(if (item.backgroundIsGray) R.drawable.corne_gray_21 else R.drawable.corne_blue_21)
            findViewById<TextView>(R.id.exam_score).text=item.totalScore.toString()+"分"//分数
            findViewById<TextView>(R.id.exam_score).visibility=View.GONE
            var remark:String= item.remark?:""
            // A null or whitespace-only remark hides the line rather than showing the bare label.
            findViewById<TextView>(R.id.exam_remark).visibility=if (remark.isBlank()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.exam_remark).text="备注："+remark

            //按状态显示对应图标
            when(item.circleStatus){
                // circleStatus 1 to 6 each pick an icon and make it visible; any other value hides
                // the view, which also covers an icon left over from a recycled row.
                1->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.match_not_start)
                }
                2->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.match_start)
                }
                3->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.match_watiing)
                }
                4->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.match_passing)
                }
                5->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.ic_icon_exam_failure)
                }
                6->{
                    findViewById<ImageView>(R.id.exam_status).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.exam_status).setImageResource(R.mipmap.ic_icon_exam_end)
                }
                else->findViewById<ImageView>(R.id.exam_status).visibility=View.GONE
            }
        }
        // Set on every bind, replacing the recycled view's earlier listener, so a tap acts on this
        // bind's item. For example, status 3 with btnClickEnabled opens scores, status 2 with
        // joinSts 4 starts the paper, and status 1 with joinSts 4 does nothing.
        holder.itemView.findViewById<TextView>(R.id.sign_up_btn).setOnClickListener {
            if(item.status == 3){
                if(item.btnClickEnabled){
                    //查看成绩
                    ScoreQueryActivity.open(holder.itemView.context, item.id);
                }
            }else if(item.status == 1 || item.status == 2){
                // joinSts 1 to 3 all lead to the sign-up page; any value other than these and 4
                // ignores the tap.
                when(item.joinSts){
                    1,2,3->{
                        //进入报名页
                        holder.itemView.context?.apply {
                            var intent= Intent()
                            intent.putExtra("isPerfectMsg",info?.isAllowEditInfo ?: false)
                            // The same examId is sent twice, as a string under examinationId and
                            // in its own type under matchId, so the receiver must read each key
                            // with the matching type.
                            intent.putExtra("examinationId",item.examId.toString())
                            intent.putExtra("isSign",true)
                            intent.putExtra("matchRegistrationMoney",item.cost)
                            intent.putExtra("matchId",item.examId)
                            intent.putExtra("stageDetailId",item.id.toString())
                            intent.putExtra("stage",info?.stage?:0)
                            intent.putExtra("stageName",info?.stageName)
                            intent.putExtra("examName",item.examName)
                            intent.putExtra("isTeaExam",isTeaExam)
                            intent.setClass(this, ExamSignUpActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    4->{
                        //开始答题
                        if (item.status == 2) {
                            // && binds tighter than ||, so a teacher exam always skips the dialog,
                            // and otherwise info must be present with isAllow equal to 2.
                            if (isTeaExam || info !=null && info?.isAllow == 2) {
                                openExamPagingActivity(item)
                            } else {
                                // Only the second listener passed below opens the paper; the first
                                // does nothing.
                                DialogUtils.getinstence().showConfirmDiaCustom(
                                    holder.itemView.context,
                                    R.layout.dia_confirm_custom,
                                    "考试前注意事项",
                                    "开始考试前请再一次确认您的年级是否正确\n\n年级涉及到您考试的试卷，如正确选择“是”，错误选择“否”，返回后在页面下方“个人考试信息”里面填写正确的考试信息",
                                    "是",
                                    "否",
                                    View.OnClickListener { },
                                    object : View.OnClickListener {
                                        override fun onClick(p0: View?) {
                                            openExamPagingActivity(item)
                                        }
                                    })

                            }
                        }
                    }
                }
            }
        }
    }

     inner class ItemViewHolder(view: View) : BaseViewHolder(view)

    /**
     * 打开试卷答题页
     */
    private fun openExamPagingActivity(item:ExamStageItemInfo){
        /**
         * Uses the adapter's context rather than the row's; a null exam name is sent as an empty
         * string and both ids are sent as strings.
         */
        ExamDetailActivity.open(
            context, item.examName ?: "",
            item.examId.toString(),
            item.id.toString(),
            isTeaExam
        )
    }
}
