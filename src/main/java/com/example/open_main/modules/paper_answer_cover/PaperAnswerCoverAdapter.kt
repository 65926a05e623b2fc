/*
 * Binds ResItemInfo items into grid cells that show a cover image and a title. The init block
 * computes one cell width and height from the screen width. convert applies that size to each item
 * view, loads item.img with Glide, and on click opens PaperListeneActivity with the item's id and
 * 2.
 */
package com.example.open_main.modules.paper_answer_cover

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.modules.paper_listen.PaperListeneActivity

class PaperAnswerCoverAdapter(private val mContext: Context): BaseQuickAdapter<ResItemInfo,PaperAnswerCoverAdapter.ItemViewHolder>(R.layout.item_paper_listener) {
    private val screenWidth: Int
    private val totalSpace: Int
    private val itemWidth: Int
    private val itemHeight:Int
    init {
        screenWidth = ScreenUtils.getScreenWidth()
        /**
         * 水平方向的总间距
         */
        totalSpace = mContext.resources.getDimensionPixelSize(R.dimen.dp_78)
        /**
         * 每一个Item Cell的宽度
         */
        itemWidth = (screenWidth - totalSpace)/2
        // Height is 1.12 times the width, truncated by toInt. For example, a 1080 px screen with
        // dp_78 resolving to 234 px gives (1080 - 234) / 2 = 423 px wide and 473 px tall.
        itemHeight = (itemWidth*1.12).toInt()
    }
    override fun convert(holder: ItemViewHolder, item: ResItemInfo) {
        val view = holder.itemView

        // The layout params are replaced on every bind, so each recycled view gets the same fixed
        // cell size.
        view.layoutParams = RecyclerView.LayoutParams(itemWidth,itemHeight)

        Glide.with(mContext)
            .load(item.img.orEmpty())
            .into(view.findViewById<ImageView>(R.id.iv_item_listener))

        view.findViewById<TextView>(R.id.tv_item_title)
            .text = item.title.orEmpty()

        view.setOnClickListener {
                PaperListeneActivity.open(mContext,id = item.id,2)
        }
    }

    class ItemViewHolder(itemView: View): BaseViewHolder(itemView)
}
