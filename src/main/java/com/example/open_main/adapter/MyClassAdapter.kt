package com.example.open_main.adapter

import android.app.AlertDialog
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.MyClassInfoBean
import org.greenrobot.eventbus.EventBus

/** The student's class: its name, number and teacher, with renaming oneself and leaving. */
class MyClassAdapter(layoutres: Int) : BaseQuickAdapter<MyClassInfoBean.Data, BaseViewHolder>(layoutres) {
    override fun convert(holder: BaseViewHolder, item: MyClassInfoBean.Data) {
        holder.setText(R.id.class_name, item.classesName ?: "")
        holder.setText(R.id.class_no, "班级号：" + (item.classesNo ?: ""))
        holder.setText(R.id.teacher_name, "老师：" + (item.teacherName ?: ""))
        holder.setText(R.id.student_name, "我的姓名：" + (item.studentName ?: ""))
        holder.getView<android.view.View>(R.id.change_name).setOnClickListener {
            val input = EditText(context).apply { setText(item.studentName ?: "") }
            AlertDialog.Builder(context).setTitle("修改姓名").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    EventBus.getDefault().post(Event.CommitStr(input.text.toString().trim(), "修改姓名"))
                }.show()
        }
        holder.getView<android.view.View>(R.id.exit_class).setOnClickListener {
            EventBus.getDefault().post(Event.ExitClass())
        }
    }
}
