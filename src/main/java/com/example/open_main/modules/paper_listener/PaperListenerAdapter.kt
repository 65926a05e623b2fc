/*
 * Binds ResItemInfo items into grid cells of one fixed size, each showing a Glide-loaded image and
 * a title. Tapping a cell opens PaperListeneActivity for that item's id. The cell size is computed
 * once, when the adapter is constructed, from the screen width.
 */
package com.example.open_main.modules.paper_listener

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

class PaperListenerAdapter(private val mContext: Context) :
    BaseQuickAdapter<ResItemInfo, PaperListenerAdapter.ItemViewHolder>(R.layout.item_paper_listener) {

    class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    private val screenWidth = ScreenUtils.getScreenWidth()
    private val totalSpace = mContext.resources.getDimensionPixelSize(R.dimen.dp_78)

    /**
     * Two columns share the width left after subtracting dp_78. Example: a 1080 px screen with
     * dp_78 at 234 px gives (1080 - 234) / 2 = 423 px.
     */
    private val itemWidth = (screenWidth - totalSpace) / 2

    /**
     * The height is 1.12 times the width, truncated: 423 * 1.12 = 473.76, which becomes 473.
     */
    private val itemHeight = (itemWidth * 1.12).toInt()

    override fun convert(holder: ItemViewHolder, item: ResItemInfo) {
        val itemView = holder.itemView
        // This replaces the item layout's own params, so every cell gets the same size.
        itemView.layoutParams =
            RecyclerView.LayoutParams(itemWidth, itemHeight)

        // A null image or title is replaced with an empty string.
        Glide.with(mContext).load(item.img ?: "")
            .into(itemView.findViewById<ImageView>(R.id.iv_item_listener))

        itemView.findViewById<TextView>(R.id.tv_item_title).text = item.title ?: ""

        // The tap opens the list with resType left at its default of 1.
        itemView.setOnClickListener {
            //听力题目
            PaperListeneActivity.open(mContext,item.id)
        }
    }

}
