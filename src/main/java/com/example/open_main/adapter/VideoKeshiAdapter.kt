/*
 * Binds each video detail item to a row showing its period name and a studied count, and opens a
 * player screen when the row is tapped. The public isSync field picks the target: 1 calls
 * VideoActivity.open with only the tutorial id, and any other value starts VideoDetailActivity
 * with isSync, tutorialId, videoUrl and videoName extras.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.modules.video.VideoActivity

class VideoKeshiAdapter(val layoutres: Int) :
    BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    var isSync = 0


    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {

        holder.setText(R.id.title, item.periodName)
        holder.setText(R.id.studycount_name, "${item.times}已学习")

        holder.getView<RelativeLayout>(R.id.item_book_unit).setOnClickListener {
            // isSync is read when the tap happens, not when the row is bound, so changing it takes
            // effect on rows already on screen without a rebind.
            if (isSync == 1) {
                VideoActivity.open(context, item.tutorialId.toString())
            } else {
                val intent = Intent()
                intent.putExtra("isSync", isSync)
                intent.putExtra("tutorialId", item.tutorialId.toString())
                intent.putExtra("videoUrl", item.videoUrl)
                intent.putExtra("videoName", item.periodName)
                intent.setClass(context, VideoDetailActivity::class.java)
                context.startActivity(intent)
            }
        }

    }
}
