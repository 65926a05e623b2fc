/*
 * Binds a mixed search-results list in which each row's itemType picks its layout. Type 1 is a
 * category section with a header and a nested list. Types 2 to 5 each show a single result and
 * open NewBookUnitListActivity, ExamListActivity, a video screen or NewBiesCourseActivity on
 * click. The init block registers the type-to-layout map that BaseMultiItemQuickAdapter uses to
 * inflate rows. convert then fills each row from the first entry of item.list. Section rows hand
 * that entry to an AllSearchChildAdapter chosen by catId, which reuses the same layouts and click
 * routing as the flat rows.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.ExamListActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.activity.NewBookUnitListActivity
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.activity.VideoUnitActivity
import com.example.open_main.bean.AllSearchBean
import com.example.open_main.modules.video.VideoActivity

class AllSearchAdapter : BaseMultiItemQuickAdapter<AllSearchBean.Data, BaseViewHolder>(null) {


    /**
     * Layouts for types 2 to 5 are the same ones the section branch passes to the child adapter
     * for catId 2 to 5, so a section's preview row looks like the matching flat row.
     */
    init {
        addItemType(1, R.layout.item_all_sertch)
        addItemType(2, R.layout.item_book_list1)
        addItemType(3, R.layout.item_book_unit)
        addItemType(4, R.layout.item_video_weike)
        addItemType(5, R.layout.item_new_teach)
    }

    /**
     * Each branch sets text, images and click listeners again on every call, so a recycled holder
     * never keeps the previous item's listener.
     */
    override fun convert(holder: BaseViewHolder, item: AllSearchBean.Data) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.type_name, item.catName)
                // The count comes from item.rows, not from the size of item.list; rows = 12 gives
                // 全部12 even though the child list shows a single entry.
                holder.setText(R.id.item_sertch_num, "全部${item.rows}")
                val recyclerView = holder.getView<RecyclerView>(R.id.item_all_serch_list)
                // A new LinearLayoutManager and a new child adapter are set on each bind, so a
                // recycled section never keeps another category's rows.
                recyclerView.layoutManager = LinearLayoutManager(context)
                // catId picks the layout for the child rows. AllSearchChildAdapter binds by each
                // entry's own catId, so the entries must carry the same catId for their views to
                // exist in that layout.
                when (item.catId) {
                    2-> {
                        recyclerView.adapter = AllSearchChildAdapter(R.layout.item_book_list1)
                    }
                    3-> {
                        recyclerView.adapter = AllSearchChildAdapter(R.layout.item_book_unit)
                    }
                    4-> {
                        recyclerView.adapter = AllSearchChildAdapter(R.layout.item_video_weike)
                    }
                    5-> {
                        recyclerView.adapter = AllSearchChildAdapter(R.layout.item_new_teach)
                    }
                }
                // The header area, the title and the count each get their own listener object
                // built from this same item.
                holder.getView<View>(R.id.click_layout).setOnClickListener(AllSearchAdapterConvert1(item))
                holder.getView<TextView>(R.id.type_name).setOnClickListener(AllSearchAdapterConvert2(item))
                holder.getView<TextView>(R.id.item_sertch_num).setOnClickListener(AllSearchAdapterConvert3(item))
                // Only the first entry is passed to the child list, so a section shows one preview
                // row however long item.list is. With a null or empty list, the child adapter gets
                // no data.
                if (!item.list.isNullOrEmpty()){
                    val itemList = mutableListOf<AllSearchBean.ItemBean>()
                    itemList.add(item.list[0])
                    (recyclerView.adapter as AllSearchChildAdapter).setNewInstance(itemList)
                }
            }
            2 -> {
                // Flat rows read item.list[0] with no check, so rows of types 2 to 5 need at least
                // one entry in the list.
                val itemBean = item.list[0]
                // This layout is shared with the book list, so the progress text and the divider
                // are hidden for search results.
                holder.setGone(R.id.study_rate, true)
                holder.setGone(R.id.devide_view, true)
                Glide.with(context).load(itemBean.titlePicUrl).into(holder.getView(R.id.book_img))
                holder.setText(R.id.title, itemBean.textbookName)
                holder.setText(R.id.class_name, "适用于：${itemBean.apply}")
                holder.setText(R.id.study_num, "${itemBean.learnNum}人已学习")
                // The click sends the book's name, its id as text under classificationTwoId, and
                // isVip under isvip.
                holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
                    val it = Intent()
                    it.putExtra("name", itemBean.textbookName)
                    it.putExtra("classificationTwoId", itemBean.id.toString() + "")
                    it.putExtra("isvip", itemBean.isVip)
                    it.setClass(context, NewBookUnitListActivity::class.java)
                    context.startActivity(it)
                }
            }

            3 -> {
                val itemBean = item.list[0]
                // The lock icon is hidden for every exam shown in search.
                holder.setGone(R.id.vip_lock, true)
                holder.setText(R.id.title, itemBean.examName)
                holder.setText(R.id.text_num, "${itemBean.examPerson}人已报名")
                holder.getView<RelativeLayout>(R.id.item_book_unit).setOnClickListener {
                    val intent = Intent()
                    // The exam id is sent as a String, together with the exam's detail text and
                    // title.
                    intent.putExtra("examinationId",itemBean.id.toString())
                    intent.putExtra("examinationCompetitionDetail",itemBean.examDetail)
                    intent.putExtra("examinationTitle",itemBean.examName)
                    intent.setClass(context, ExamListActivity::class.java)
                    context.startActivity(intent)
                }
            }
            4 -> {
                val itemBean = item.list[0]
                Glide.with(context).load(itemBean.coverImg).into(holder.getView(R.id.video_weike_img))
                holder.setText(R.id.title, itemBean.tutorialName)
                holder.setText(R.id.watch_times, "${itemBean.times}人已观看")
                holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener{
                    val intent = Intent()
                    // A non-zero itemType routes to VideoUnitActivity with that value as isSync;
                    // for example, 3 sends isSync 3 and the title. An itemType of 0 reaches the
                    // inner else branch and opens VideoDetailActivity with isSync 0.
                    if (itemBean.itemType  != 0){
                        intent.putExtra("tutorialId", itemBean.id.toString())
                        intent.putExtra("isSync", itemBean.itemType)
                        intent.putExtra("title", itemBean.tutorialName)
                        intent.setClass(context, VideoUnitActivity::class.java)
                        context.startActivity(intent)
                    }else{
                        if (itemBean.itemType == 1){
                            VideoActivity.open(context, itemBean.id.toString())
                        }else{
                            intent.putExtra("isSync", itemBean.itemType)
                            intent.putExtra("tutorialId", itemBean.id.toString())
                            intent.setClass(context, VideoDetailActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                }
            }
            5 -> {
                val itemBean = item.list[0]
                Glide.with(context).load(itemBean.imgUrl).into(holder.getView(R.id.video_weike_ico))
                holder.setText(R.id.title, itemBean.name)
                // The count line is a fixed label, not a number taken from the entry.
                holder.setText(R.id.read_count,"等待调试人已观看")
                // No extras are attached, so every row of this type opens the same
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
