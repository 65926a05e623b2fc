/*
 * Lists record entries with a 1-based number, a creation time and a delete icon, and opens the
 * analysis screen for a tapped entry. Tapping the icon removes the item from the adapter's data.
 * Tapping the row passes the record's category, number and paper id to TestAnalysisActivity.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.TestAnalysisActivity
import com.example.open_main.bean.RecordListBean

class HomeWorkRecordTwoListAdapter(layoutres: Int) :
    BaseQuickAdapter<RecordListBean.Three, BaseViewHolder>(layoutres) {
    var pageType = 1;
    override fun convert(holder: BaseViewHolder, item: RecordListBean.Three) {
        holder.getView<TextView>(R.id.unit_name).paint.isFakeBoldText=true;
        if(pageType != 0){
            holder.setText(R.id.unit_name, item.unitName);
        }else{
            holder.setText(R.id.unit_name, item.unitName);
        }

        holder.getView<ImageView>(R.id.delete_item).setOnClickListener { remove(item) }
        // The number is the item's index in data plus one, found by indexOf, so equal items share
        // the first match's number; the third entry, for example, shows 3.
        holder.setText(R.id.problem_num, (data.indexOf(item)+1).toString());
        holder.getView<TextView>(R.id.tv_create_time).visibility = View.VISIBLE;
        holder.setText(R.id.tv_create_time,item.record?.createTime?:"");
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent= Intent()
                intent.putExtra("classificationFourId",item.record.classificationFourId)
                intent.putExtra("number",item.record.number)
                // paperId is converted to Long before it goes into the intent, so the receiver
                // must read it as a long.
                intent.putExtra("paperId",item.record.paperId.toLong())
                intent.setClass(context, TestAnalysisActivity::class.java)
                context.startActivity(intent)
            }
        })
    }
}
