/*
 * Binds homework rows and routes their clicks. In multi-select mode (iseditor true) the row shows
 * the select_img radio button and taps flip item.isSelected. Otherwise content_layout is shifted
 * 45dp left, and a tap on any item whose stateName is not "已过期" goes through jumptoDetail.
 * jumptoDetail asks for runtime permissions and then routes by assignType: completed items open
 * HomeWorkResultActivity with type-specific extras, and the rest go to onMahMachineItemClick. The
 * host must assign activity before such a tap, and set iseditor and isHomeWork before rows are
 * bound.
 */
package com.example.open_main.adapter

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.core.AppUtil
import com.example.main.R
import com.example.open_main.activity.ExamInfoActivity
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.bean.HttpHomeWorkBean
import com.permissionx.guolindev.PermissionX

class QuestionOfClassAdapter(val layoutres: Int) :
    BaseQuickAdapter<HttpHomeWorkBean.HomeWork, BaseViewHolder>(layoutres) {

    /**
     * Must be assigned before any non-select tap on a non-expired row, because jumptoDetail hands
     * it to PermissionX.init and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity

    /**
     * Called only after all permissions are granted, for items not marked "已完成" whose assignType
     * is 1, 2, 3, 4, 5, 6, 13 or 19; the default does nothing.
     */
    var onMahMachineItemClick: (item: HttpHomeWorkBean.HomeWork) -> Unit = {}

    /**
     * When true, the R.id.data date view is hidden in every row bound afterwards.
     */
    var isHomeWork: Boolean = false

    //切换到多选状态么？
    //true是在多选状态   false不在多选状态
    var iseditor = false

    /**
     * Rows are recycled, so each path sets both margins, vip_tag visibility, the state label and
     * data visibility instead of relying on the previous binding.
     */
    override fun convert(holder: BaseViewHolder, item: HttpHomeWorkBean.HomeWork) {
        //如果是多选状态，就显示多选框，否则不显示
        if (!iseditor) {
            // A left margin of -45dp with a right margin of +45dp moves content_layout 45dp left
            // while keeping its width; top and bottom margins are copied unchanged.
            val view = holder.getView<RelativeLayout>(R.id.content_layout)
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                AppUtil.INSTANCE.dp2px(context, -45f),
                layoutParams.topMargin,
                AppUtil.INSTANCE.dp2px(context, 45f),
                layoutParams.bottomMargin
            )
            view.layoutParams = layoutParams
        } else {
            // Zero side margins put content_layout back in its unshifted place while selecting.
            val view = holder.getView<RelativeLayout>(R.id.content_layout)
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                AppUtil.INSTANCE.dp2px(context, 0f),
                layoutParams.topMargin,
                AppUtil.INSTANCE.dp2px(context, 0f),
                layoutParams.bottomMargin
            )
            view.layoutParams = layoutParams
            // The checked state is read from item.isSelected, which both click handlers flip
            // before rebinding this row.
            holder.getView<RadioButton>(R.id.select_img).isChecked = item.isSelected
        }
        // Matches the server text exactly; any other value, including null, gets the blue "去练习"
        // label. vip_tag is visible only for "未达标" and "已退回", and "已退回" is shown as "被退回".
        when (item.stateName) {
            "已完成" -> {
                //已完成
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "已完成")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_green_left_13)
            }
            "已过期" -> {
                //已过期
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "已过期")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_gray_left_13)
            }
            "未达标" -> {
                //未达标
                holder.setGone(R.id.vip_tag, false)
                holder.setText(R.id.homework_state, "未达标")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_yellow_left_13)
            }
            "已退回" -> {
                //已退回
                holder.setGone(R.id.vip_tag, false)
                holder.setText(R.id.homework_state, "被退回")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_red_left_13)
            }
            else -> {
                //去练习
                holder.setGone(R.id.vip_tag, true)
                holder.setText(R.id.homework_state, "去练习")
                holder.setBackgroundResource(R.id.homework_state, R.drawable.corner_blue_left_13)
            }
        }
        // A null or blank name shows "暂无名称", so "  " becomes the placeholder while "Unit 3" is
        // kept.
        val textName = item.assignName ?: ""
        val assignName = if (textName.isBlank()) {
            "暂无名称"
        } else {
            textName
        }
        holder.setText(R.id.name, assignName)
        holder.setText(
            R.id.class_name_id,
            item.classesName + "       班级号：" + item.classesNo
        )
        holder.setText(R.id.end_time, "截止时间：" + item.receiveTime)
        // Shows sendTime, falling back to createTime when sendTime is null.
        holder.setText(R.id.data, item.sendTime ?: item.createTime)
        holder.setText(R.id.remark, "作业要求：" + item.requirementName ?: "")

        //老师留言
        holder.getView<TextView>(R.id.remark).setOnClickListener {
            // Opens ExamInfoActivity titled "老师留言", passing the remark under
            // "examinationCompetitionDetail"; a null or blank remark becomes "暂无老师留言".
            val intent: Intent = Intent()
            val textContext = item.remark ?: ""
            intent.putExtra("examinationCompetitionDetail", if (textContext.isBlank())"暂无老师留言" else textContext)
            intent.putExtra("title", "老师留言")
            intent.setClass(context, ExamInfoActivity::class.java)
            context.startActivity(intent)
        }

        // Because view_1 has its own listener it takes the tap itself: it flips selection in
        // select mode and does nothing otherwise.
        holder.getView<View>(R.id.view_1).setOnClickListener {
            if (iseditor) {
                item.isSelected = !item.isSelected
                // Rebinds only this row, found by its position in data, so the radio button picks
                // up the flipped flag.
                notifyItemChanged(data.indexOf(item))
            }
        }
        // In select mode a tap only flips selection; otherwise expired ("已过期") items ignore the
        // tap and all others go to jumptoDetail.
        holder.itemView.setOnClickListener {
            if (iseditor) {
                item.isSelected = !item.isSelected
                notifyItemChanged(data.indexOf(item))
            } else {
                if (item.stateName != "已过期") {
                    jumptoDetail(item)
                }
            }
        }
        if (isHomeWork) {
            holder.setGone(R.id.data, true)
        } else {
            holder.setGone(R.id.data, false)
        }
    }

    //跳转到详情
    private fun jumptoDetail(item: HttpHomeWorkBean.HomeWork) {
        // Routing runs only when all three permissions are granted; if any is denied a toast is
        // shown and nothing opens.
        PermissionX.init(activity).permissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                var intent = Intent()
                // Only "已完成" items open HomeWorkResultActivity, with "tag" 1, 2 or 3 set by type;
                // other states call onMahMachineItemClick. Types outside these branches do
                // nothing.
                when (item.assignType) {
                    // Type 1 sends ids as numbers, the comma-joined testPaperId string, the title,
                    // and both smallQuest and bigQuest as long arrays.
                    1 -> {//练习
                        if (item.stateName == "已完成") {
                            val intent = Intent()
                            intent.putExtra("tag", 1)
                            intent.putExtra("homeWorkId", item.assignId)
                            intent.putExtra("id", item.id)
                            val list = getTestPaperIdStr(item.paperQuest)
                            intent.putExtra("testPaperId", list)
                            intent.putExtra("title", item.assignName)
                            intent.putExtra("smallQuest", item.smallQuest.toLongArray())
                            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                            intent.putExtra("assignClassesId", item.assignClassesId.toString())
                            intent.setClass(context, HomeWorkResultActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            onMahMachineItemClick.invoke(item)
                        }
                    }
                    // Types 2, 4, 5 and 6 use tag 2, send homeWorkId as a String with isExam
                    // false, and pass only bigQuest.
                    2, 4, 5, 6 -> {//修改
                        //直接跳转到结果页
                        if (item.stateName == "已完成") {
                            val intent = Intent()
                            intent.putExtra("tag", 2)
                            intent.putExtra("assignClassesId", item.assignClassesId.toString())
                            intent.putExtra("homeWorkId", item.assignId.toString())
                            intent.putExtra("isExam", false)
                            intent.putExtra("id", item.id)
                            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                            intent.setClass(context, HomeWorkResultActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            onMahMachineItemClick.invoke(item)
                        }
                    }
                    // Type 3 uses tag 3 and sends paperQuest instead of bigQuest.
                    3 -> {//新授
                        if (item.stateName == "已完成") {
                            val intent = Intent()
                            intent.putExtra("tag", 3)
                            intent.putExtra("homeWorkId", item.assignId.toString())
                            intent.putExtra("isExam", false)
                            intent.putExtra("id", item.id)
                            intent.putExtra("paperQuest", item.paperQuest.toLongArray())
                            intent.putExtra("assignClassesId", item.assignClassesId.toString())
                            intent.setClass(context, HomeWorkResultActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            onMahMachineItemClick.invoke(item)
                        }
                    }
                    // Types 13 and 19 send the same tag-2 extras as the 2, 4, 5 and 6 branch.
                    13 -> {//错题
                        if (item.stateName == "已完成") {
                            intent = Intent()
                            intent.putExtra("tag", 2)
                            intent.putExtra("assignClassesId", item.assignClassesId.toString())
                            intent.putExtra("homeWorkId", item.assignId.toString())
                            intent.putExtra("isExam", false)
                            intent.putExtra("id", item.id)
                            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                            intent.setClass(context, HomeWorkResultActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            onMahMachineItemClick.invoke(item)
                        }
                    }
                    19 -> {//订正
                        if (item.stateName == "已完成") {
                            intent = Intent()
                            intent.putExtra("tag", 2)
                            intent.putExtra("assignClassesId", item.assignClassesId.toString())
                            intent.putExtra("homeWorkId", item.assignId.toString())
                            intent.putExtra("isExam", false)
                            intent.putExtra("id", item.id)
                            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
                            intent.setClass(context, HomeWorkResultActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            onMahMachineItemClick.invoke(item)
                        }
                    }
                }
            } else {
                Toast.makeText(context, "请同意相关权限！", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. [12, 7, 30] gives "12,7,30" and an empty
     * list gives "".
     */
    private fun getTestPaperIdStr(paperQuest: List<Long>): String {
        val stringBuffer = StringBuffer()
        paperQuest.forEachIndexed { index, _ ->
            stringBuffer.append((paperQuest[index]).toString())
            if (index != paperQuest.size - 1) {
                stringBuffer.append(",")
            }
        }
        return stringBuffer.toString()
    }


}
