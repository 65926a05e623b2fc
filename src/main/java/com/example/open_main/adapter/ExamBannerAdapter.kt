/*
 * Supplies slides to the banner library. Each slide inflates item_banner and loads either a local
 * drawable or a remote image into banner_img. A tap on any slide opens NewBiesCourseActivity,
 * whichever slide was tapped.
 */
package com.example.open_main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.main.R
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter
import android.content.Intent

class ExamBannerAdapter(mDatas: List<BannerBean.Data>) :
    BannerAdapter<BannerBean.Data, ExamBannerAdapter.BannerViewHolder>(mDatas) {

    // 创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val layoutView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
        return BannerViewHolder(layoutView)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerBean.Data, position: Int, size: Int) {
        // localType 1 marks a slide backed by localResId; when that id is null, no load is issued
        // for the slide. Every other localType loads imgUrl.
        if(data.localType == 1){
            data.localResId?.let { Glide.with(holder.layoutView).load(it).into(holder.layoutView.findViewById(R.id.banner_img)) }
        }else{
            Glide.with(holder.layoutView).load(data.imgUrl).into(holder.layoutView.findViewById(R.id.banner_img))
        }
        // The tap uses the clicked view's own context and puts no slide data in the intent.
        holder.itemView.setOnClickListener { it.context?.let { it1 -> Intent().also {intent ->
            intent.setClass(it1,NewBiesCourseActivity::class.java)
            it1.startActivity(intent)
        } } }
    }

    /**
     * layoutView is the same view passed up as itemView.
     */
    inner class BannerViewHolder(var layoutView: View): RecyclerView.ViewHolder(layoutView)
}
