/*
 * Shows a placeholder row when there is no video to list, with a control that opens
 * SettingsActivity. Whether the row appears depends only on how many strings refresh received, and
 * its height depends on the type fixed at construction.
 */
package com.example.open_main.modules.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.example.main.R
import com.example.open_main.activity.SettingsActivity
import kotlinx.android.synthetic.main.item_empty_video.view.*

/**
 * description：无视频时显示的占位图
 */
class HomeEmptyVideoAdapter(
    private val activity: FragmentActivity,
    private val type: Int
) :
    DelegateAdapter.Adapter<HomeEmptyVideoAdapter.ItemViewHolder>() {

    companion object {
        const val VIEW_TYPE_EMPTY_VIDEO = 6
    }

    // Only the size of this list is used; its strings are never read when binding.
    private val list: MutableList<String> = ArrayList()

    fun refresh(list: List<String>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_video, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        // Type 0 gives 20% of screen height, so a 2000 px screen gives a 400 px row; any other
        // type takes the whole screen height.
        val currentHeight = if (type == 0) {
            (screenHeight * 0.2).toInt()
        } else {
            screenHeight
        }
        //动态设置宽高
        val layoutParams: RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight)
        // New layout params on each bind make the chosen height override whatever the inflated
        // layout set, with width matching the parent.
        holder.itemView.layoutParams = layoutParams

        holder.itemView.tv_open.setOnClickListener {
            val context: Context = activity
            val intent = Intent()
            intent.setClass(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }

    }

    // An empty list yields no rows, which hides the placeholder.
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }
}
