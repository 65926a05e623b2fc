/*
 * Binds the preview rows inside a search-result section, one AllSearchBean.ItemBean per row. The
 * row layout is fixed by the constructor argument that AllSearchAdapter chooses from the section's
 * catId. convert switches on each entry's own catId to decide which views to fill and which screen
 * a click opens, mirroring the flat rows of the parent adapter. Because the parent picks the
 * layout and this class picks the binding, the views looked up for an entry's catId must exist in
 * the layout this instance was given.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.ExamListActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.activity.NewBookUnitListActivity
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.activity.VideoUnitActivity
import com.example.open_main.bean.AllSearchBean
import com.example.open_main.modules.video.VideoActivity

/**
 * layoutres goes straight to BaseQuickAdapter, so every row of one instance is inflated from that
 * single layout.
 */
class AllSearchChildAdapter(val layoutres: Int) :
    BaseQuickAdapter<AllSearchBean.ItemBean, BaseViewHolder>(layoutres) {


    /**
     * Listeners are set again on every bind, so a recycled row's click always acts on the entry
     * the row now shows. An entry whose catId is outside 2 to 5 is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: AllSearchBean.ItemBean) {
            when (item.catId) {
                2 -> {
                    // The book layout is shared with the book list, so its progress text and
                    // divider are hidden in search previews.
                    holder.setGone(R.id.study_rate, true)
                    holder.setGone(R.id.devide_view, true)
                    Glide.with(context).load(item.titlePicUrl).into(holder.getView(R.id.book_img))
                    holder.setText(R.id.title, item.textbookName)
                    holder.setText(R.id.class_name, "适用于：${item.apply}")
                    // The learner count is prefixed to a fixed suffix; learnNum 120 gives 120人已学习.
                    holder.setText(R.id.study_num, "${item.learnNum}人已学习")
                    holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
                        val it = Intent()
                        it.putExtra("name", item.textbookName)
                        it.putExtra("classificationTwoId", item.id.toString() + "")
                        it.putExtra("isvip", item.isVip)
                        it.setClass(context, NewBookUnitListActivity::class.java)
                        context.startActivity(it)
                    }
                }

                3 -> {
                    // The lock icon is hidden for every exam preview.
                    holder.setGone(R.id.vip_lock, true)
                    holder.setText(R.id.title, item.examName)
                    holder.setText(R.id.text_num, "${item.examPerson}人已报名")
                    holder.getView<RelativeLayout>(R.id.item_book_unit).setOnClickListener {
                        val intent = Intent()
                        // The exam id is sent as a String, together with the detail text and title
                        // that ExamListActivity gets.
                        intent.putExtra("examinationId",item.id.toString())
                        intent.putExtra("examinationCompetitionDetail",item.examDetail)
                        intent.putExtra("examinationTitle",item.examName)
                        intent.setClass(context, ExamListActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                4 -> {
                    Glide.with(context).load(item.coverImg).into(holder.getView(R.id.video_weike_img))
                    holder.setText(R.id.title, item.tutorialName)
                    holder.setText(R.id.watch_times, "${item.times}人已观看")
                    holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener{
                        val intent = Intent()
                        // This follows the same routing as the parent's video row. itemType 3
                        // opens VideoUnitActivity with isSync 3 and the tutorial name. itemType 0
                        // falls through to VideoDetailActivity with isSync 0.
                        if (item.itemType  != 0){
                            intent.putExtra("tutorialId", item.id.toString())
                            intent.putExtra("isSync", item.itemType)
                            intent.putExtra("title", item.tutorialName)
                            intent.setClass(context, VideoUnitActivity::class.java)
                            context.startActivity(intent)
                        }else{
                            if (item.itemType == 1){
                                VideoActivity.open(context, item.id.toString())
                            }else{
                                intent.putExtra("isSync", item.itemType)
                                intent.putExtra("tutorialId", item.id.toString())
                                intent.setClass(context, VideoDetailActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                    }
                }
                5 -> {
                    Glide.with(context).load(item.imgUrl).into(holder.getView(R.id.video_weike_ico))
                    holder.setText(R.id.title, item.name)
                    // The count line is a fixed label, not a value from the entry.
                    holder.setText(R.id.read_count,"等待调试人已观看")
                    // No extras are sent, so all course previews open the same
                    // NewBiesCourseActivity screen.
                    holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
                        val intent = Intent()
                        intent.setClass(context, NewBiesCourseActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            }
    }
}
