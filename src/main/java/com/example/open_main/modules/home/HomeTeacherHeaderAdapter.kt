/*
 * Fills a vlayout DelegateAdapter section with an optional header row for a video block. refresh
 * stores a HomeItemInfo and a flag, then redraws. A null info gives zero rows, so the header is
 * present only while info is set. The tips text opens MoreVideoActivity. The change-video text is
 * shown only when the flag is true, and tapping it runs the callback passed to the constructor.
 */
package com.example.open_main.modules.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.example.common.bean.HomeItemInfo
import com.example.main.R
import com.example.open_main.modules.more_video.MoreVideoActivity

class HomeTeacherHeaderAdapter(
    private val activity: FragmentActivity,
    private val onChangeVideoItemClick: () -> Unit = {}
) : DelegateAdapter.Adapter<HomeTeacherHeaderAdapter.ItemViewHolder>() {

    companion object {
        const val VIEW_TYPE_TEACHER_HEADER: Int = 4
    }

    private var info: HomeItemInfo? = null
    // Sets whether tv_change_video is VISIBLE or GONE when bound. It is false until the first
    // refresh.
    private var showChangeVideo = false

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(info: HomeItemInfo?, showChangeVideo: Boolean) {
        this.info = info
        this.showChangeVideo = showChangeVideo
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_teacher_header, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.run {
            // The ?: defaults cover only null fields. Binding happens only when info is non-null,
            // because the item count is zero otherwise.
            findViewById<TextView>(R.id.tv_teacher_header_title).text = info?.title ?: "双师课堂"
            findViewById<TextView>(R.id.tv_teacher_header_tips).text = info?.jumpText ?: "更多视频"
            findViewById<TextView>(R.id.tv_change_video).visibility =
                if (showChangeVideo) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_teacher_header_tips).setOnClickListener {
                MoreVideoActivity.open(activity)
            }
            // The listener is attached even when the view is GONE, but a GONE view receives no
            // taps.
            findViewById<TextView>(R.id.tv_change_video).setOnClickListener {
                onChangeVideoItemClick.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        // With a non-null info there is exactly one row. Clearing info through refresh(null, …)
        // removes the header.
        return if (info == null) 0 else 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_TEACHER_HEADER
    }
}
