/*
 * Binds one nested entry under a book row and numbers it by its place in the list. A tap on its
 * name is routed by pageType: 1 opens KeyWordActivity with the whole sibling list, 2 or 3 opens
 * ErrorProblemTestMainActivity for this entry, and any other value, 0 included, opens
 * TestInfoActivity for the parent paper. The parent adapter sets paperId and pageType before
 * calling setList, so both are in place before the first bind.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.text.TextPaint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.ErrorProblemTestMainActivity
import com.example.open_main.activity.KeyWordActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.KeyWordBookBean
import com.google.gson.Gson

class ErrorProblemTwoAdapter(layoutResource: Int): BaseQuickAdapter<KeyWordBookBean.Son, BaseViewHolder>(layoutResource) {
    /**
     * Parent row id, sent as a string only by the fallback branch; it stays 0 unless the parent
     * assigns it.
     */
    var paperId = 0
    var pageType: Int = 1  //1为错题本 2为收藏本
    override fun convert(holder: BaseViewHolder, item: KeyWordBookBean.Son) {
        val paint: TextPaint = holder.getView<TextView>(R.id.unit_name).paint
        paint.isFakeBoldText = true

        when(pageType){
            0 ->{
                //真卷
                holder.setText(R.id.unit_name,item.name)
            }
            else ->{
                //错题
                holder.setText(R.id.unit_name,item.name)
            }
        }
        holder.getView<ImageView>(R.id.delete_item).setOnClickListener(ErrorProblemTwoDeleteListener(this,item))
        // The number is 1-based, taken from the entry's index in data, so the third entry shows 3.
        // An entry equal to an earlier one gets the earlier number.
        holder.setText(R.id.problem_num,(data.indexOf(item) + 1).toString())

        holder.getView<TextView>(R.id.unit_name).setOnClickListener {
                val intent = Intent()
                when (pageType) {
                    1 ->{
                        //错题本
                        intent.putParcelableArrayListExtra("list", ArrayList(data))
                        // KeyWordActivity reads the groups as JSON from "sonStr" (as the newer book passes them)
                        intent.putExtra("sonStr", Gson().toJson(data))
                        intent.putExtra("classificationThreeId",item.id)
                        intent.setClass(context, KeyWordActivity::class.java)
                        context.startActivity(intent)
                    }
                    2, 3 -> {
                        //收藏
                        intent.apply {
                            putExtra("testQuestionOneId", item.id)
                            // The title is the text bound above, which is always item.name.
                            putExtra("title", holder.getView<TextView>(R.id.unit_name).text.toString())
                            putExtra("pid", item.pid)//传入父级题ID
                        }
                        intent.setClass(context, ErrorProblemTestMainActivity::class.java)
                        context.startActivity(intent)
                    }
                    else ->{
                        //真卷
                        intent.apply {
                            // Sends the parent's paperId, not this entry's id, and marks the
                            // launch as not an exam.
                            putExtra("testPaperId", paperId.toString())
                            putExtra("isExam", false)
                        }
                        intent.setClass(context, TestInfoActivity::class.java)
                        context.startActivity(intent)
                    }
                }
        }

    }


}
