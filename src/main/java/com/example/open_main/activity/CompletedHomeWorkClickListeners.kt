package com.example.open_main.activity

import android.view.View
import android.widget.Toast

/** 全选: selects every listed homework, or clears the selection when all are selected. */
class ChooseViewClickListener(private val activity: CompletedHomeWorkActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = activity.adapter.data
        val select = data.any { !it.isSelected }
        data.forEach { it.isSelected = select }
        activity.adapter.notifyDataSetChanged()
    }
}

/** 删除: deletes the selected homework from this list. */
class DeleteRedClickListener(private val activity: CompletedHomeWorkActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ids = activity.adapter.data.filter { it.isSelected }.mapNotNull { it.id }
        if (ids.isEmpty()) {
            Toast.makeText(activity, "请选择要删除的作业", Toast.LENGTH_SHORT).show()
            return
        }
        activity.completedHomeWorkPresent.deleteHomeWork(ids.joinToString(","), activity.state)
    }
}
