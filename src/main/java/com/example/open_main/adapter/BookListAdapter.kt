/*
 * Binds textbook rows in two layouts chosen by item type, and decides on click whether to post a
 * read event or open a unit-list screen. classificationOneId drives the click: some ids post
 * Event.GetRead with the book id on the default EventBus, and the rest start
 * NewBookUnitListActivity or NewBookUnitListForManMachineActivity with the book's extras. The
 * controller lambda is called only when a row is clicked, to supply the unitId extra, so the owner
 * can change that value after the rows are bound.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.NewBookUnitListActivity
import com.example.open_main.activity.NewBookUnitListForManMachineActivity
import com.example.open_main.bean.BookListBean

import org.greenrobot.eventbus.EventBus

/**
 *book list adapter
 */
class BookListAdapter(private val controller: () -> String = { "" }) :
    BaseMultiItemQuickAdapter<BookListBean.Book, BaseViewHolder>(null) {

    // BOOK_TYPE1 rows get the full book card. BOOK_TYPE2 rows get item_kewai_read, which convert
    // fills in its first branch.
    init {
        addItemType(BookListBean.Book.BOOK_TYPE1, R.layout.item_book_list1)
        addItemType(BookListBean.Book.BOOK_TYPE2, R.layout.item_kewai_read)
    }

    override fun convert(holder: BaseViewHolder, item: BookListBean.Book) {
        // Non-zero types fill text and image whatever their classificationOneId, so a recycled
        // row never keeps another book's content.
        if (item.itemType != BookListBean.Book.BOOK_TYPE1) {
            holder.setText(R.id.title, item.textbookName)
            // In this layout the count view shows showDate, not a learner count.
            holder.setText(R.id.read_count, item.showDate)
            // The VIP lock is hidden on every row of this layout.
            holder.setVisible(R.id.vip_lock, false)
            Glide.with(context).load(item.titlePicUrl).into(holder.getView(R.id.title_img))
            holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
                // Ids 7, 8, 9 and 13 post Event.GetRead(item.id) for whichever EventBus subscriber
                // handles it. Any other id opens NewBookUnitListActivity; for example, id 3 starts
                // it with the unitId that controller() returns at that moment.
                when (item.classificationOneId) {
                    7 -> {
                        EventBus.getDefault().post(Event.GetRead(item.id))
                    }
                    8, 9, 13 -> {
                        EventBus.getDefault().post(Event.GetRead(item.id))
                    }
                    else -> {
                        val it = Intent()
                        it.putExtra("unitId",controller())
                        it.putExtra("name", item.textbookName)
                        it.putExtra("classificationTwoId", item.id.toString() + "")
                        it.putExtra("isvip", item.isVip)
                        it.setClass(context, NewBookUnitListActivity::class.java)
                        context.startActivity(it)
                    }
                }
            }

        } else {
            holder.getView<RelativeLayout>(R.id.book_list).setOnClickListener {
                // In this branch 13 is not among the event ids, so a BOOK_TYPE1 book with
                // classificationOneId 13 opens NewBookUnitListForManMachineActivity with isRead
                // 13.
                when (item.classificationOneId) {
                    7 -> {
                        EventBus.getDefault().post(Event.GetRead(item.id))
                    }
                    8, 9 -> {
                        EventBus.getDefault().post(Event.GetRead(item.id))
                    }
                    else -> {
                        val it = Intent()
                        it.putExtra("unitId",controller())
                        it.putExtra("name", item.textbookName)
                        it.putExtra("classificationTwoId", item.id.toString() + "")
                        it.putExtra("isvip", item.isVip)
                        // chargeType and isRead are sent only on this path. isRead carries the raw
                        // classificationOneId.
                        it.putExtra("chargeType", item.chargeType)
                        it.putExtra("isRead", item.classificationOneId)
                        it.setClass(context, NewBookUnitListForManMachineActivity::class.java)
                        context.startActivity(it)
                    }
                }
            }

            Glide.with(context).load(item.titlePicUrl).into(holder.getView(R.id.book_img))
            holder.setText(R.id.title, item.textbookName)
            holder.setText(R.id.class_name, "适用于：${item.apply}")
            // Any non-zero type labels the book VIP-only, and zero labels it free.
            if (item.type != 0) {
                holder.setText(R.id.is_vip, "VIP专享")
            } else {
                holder.setText(R.id.is_vip, "免费")
            }
            holder.setText(R.id.study_num, "${item.learnNum}人已学习")
            // The rate view is hidden at 0% and shown otherwise, and its text is set either way;
            // learnRate 40 gives 已学习40%.
            if (item.learnRate == 0) {
                holder.setVisible(R.id.study_rate, false)
            } else {
                holder.setVisible(R.id.study_rate, true)
            }
            holder.setText(R.id.study_rate, "已学习${item.learnRate}%")
            // For ids 7, 8 and 9 the separate count view is hidden, and class_name shows the
            // learner count instead, replacing the apply label set above.
            when (item.classificationOneId) {
                7, 8, 9 -> {
                    holder.setVisible(R.id.study_num, false)
                    holder.setText(R.id.class_name, "${item.learnNum}人已学习")
                }
            }
        }
    }

    private fun checkIsRead(type: Int): Boolean {
        return type == 13 || type == 19
    }
}
