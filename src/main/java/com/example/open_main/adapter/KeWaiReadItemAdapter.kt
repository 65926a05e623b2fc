// Rows of reading articles; a tap opens the article.
package com.example.open_main.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.PlayArticleActivity
import com.example.open_main.bean.BigQuestionBean

class KeWaiReadItemAdapter : BaseQuickAdapter<BigQuestionBean.Datum, BaseViewHolder>(R.layout.item_kewai_read) {
    /** 0 extracurricular reading, 1 daily English; handed on to the article screen. */
    private var flag = 0

    fun setFlag(flag: Int) {
        this.flag = flag
    }

    override fun convert(holder: BaseViewHolder, item: BigQuestionBean.Datum) {
        holder.setText(R.id.title, item.title ?: "")
        holder.setText(R.id.read_count, item.titleDescribe ?: "")
        holder.setGone(R.id.vip_lock, true)
        holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
            val intent = Intent(context, PlayArticleActivity::class.java)
            intent.putExtra("testQuestionOneId", item.id.toString())
            intent.putExtra("title", item.title)
            intent.putExtra("testPaperId", item.testPaperId)
            intent.putExtra("type", item.type)
            intent.putExtra("titleDescribe", item.titleDescribe)
            intent.putExtra("classificationOneType", item.classificationOneId)
            intent.putExtra("flag", flag)
            context.startActivity(intent)
        }
    }
}
