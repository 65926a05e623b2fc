// Lessons (level-four papers) inside a unit of a reading book: open ones show their articles,
// locked ones lead to the VIP page.
package com.example.open_main.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.bean.BookFourBean
import com.example.open_main.util.Event
import org.greenrobot.eventbus.EventBus

class BookKeshiAdapter(layoutRes: Int) : BaseQuickAdapter<BookFourBean.Four, BaseViewHolder>(layoutRes) {
    /** The whole book is free. */
    var isFree = false
    var isVip = true
    /** The unit's charge type. */
    var chargeType = 0

    override fun convert(holder: BaseViewHolder, item: BookFourBean.Four) {
        val open = isFree || item.isCanView()
        holder.setText(R.id.keshi_name, item.name)
        holder.setGone(R.id.vip_lock, open)
        holder.itemView.setOnClickListener {
            if (open) {
                EventBus.getDefault().post(Event.JumToLast(item))
            } else {
                context.startActivity(Intent(context, PayForVipActivity::class.java))
            }
        }
    }
}
