/*
 * Binds each PaperWrapper to a row showing its name, a check icon visible only in edit mode, and
 * an unread marker. Row taps are forwarded to the callback given by the owner.
 */
package com.example.open_main.modules.pagerdownload

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.PaperWrapper

class PagerDownLoadAdapter(
    private val onItemClick: (PaperWrapper) -> Unit = {}
) : BaseQuickAdapter<PaperWrapper, PagerDownLoadAdapter.ItemViewHolder>(R.layout.item_pager_down_load){

    // Read by convert for every row, so the owner must trigger a rebind after changing it.
    var isEditStatus = false

    override fun convert(holder: ItemViewHolder, item: PaperWrapper) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_file_name).text = item.name
            findViewById<ImageView>(R.id.iv_paper_status).visibility = if (isEditStatus) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_paper_status).setImageResource(if (item.isChecked) R.mipmap.ic_icon_video_checked else R.mipmap.ic_icon_video_un_checked)
            findViewById<ImageView>(R.id.iv_paper_read).visibility = if (item.isRead) View.GONE else View.VISIBLE
            // The listener is set again on every bind, so a tap always passes the item currently
            // bound to that row, including copies swapped in by setNewInstance.
            setOnClickListener {
                onItemClick(item)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

}
