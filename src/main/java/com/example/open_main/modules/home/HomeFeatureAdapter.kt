/*
 * Lays out a five-column grid of feature entries, each showing an image, a title and an optional
 * VIP badge taken from an Index. The list given to the constructor is kept and changed by refresh.
 * A click on an item chooses a target screen from its subCatId and passes type and openState
 * extras to the exercise screens.
 */
package com.example.open_main.modules.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.example.common.bean.Index
import com.example.main.R
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.KeWaiReadActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.modules.area_exercise.AreaExerciseActivity
import com.example.open_main.modules.paper.paper.PaperActivity

/**
 * list is the caller's own ArrayList, not a copy, so refresh also changes the caller's list, and
 * changes made outside show up here after the next notify.
 */
class HomeFeatureAdapter(private val activity: FragmentActivity, private val list: ArrayList<Index>) :
    DelegateAdapter.Adapter<HomeFeatureAdapter.ItemViewHolder>() {

    companion object {
        const val VIEW_TYPE_FEATURE = 2
    }

    fun refresh(list: List<Index>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_feature, parent, false)
        )
    }

    /**
     * Each bind replaces the click listener with one that captures the Index at this position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val index = list[position]
        // skipMemoryCache(false) keeps Glide's memory cache in use for these icons.
        Glide.with(activity)
            .load(index.imageUrl)
            .skipMemoryCache(false)
            .into(itemView.findViewById<ImageView>(R.id.iv_feature_logo))
        itemView.findViewById<TextView>(R.id.tv_feature_title).text = index.title ?: ""
        // Only a value of exactly 1 shows the badge; every other value hides it.
        val isVip = index.isVip()
        itemView.findViewById<ImageView>(R.id.iv_feature_vip).visibility =
             if (isVip == 1) View.VISIBLE else View.GONE

        itemView.setOnClickListener {
            // Several branches send a type that differs from subCatId: 1 sends 19, 7 sends 13, and
            // 15 opens AreaExerciseActivity with 18. Any unlisted id, such as 3, reaches
            // ExerciseMainActivity with type 3 unchanged.
            when (index.subCatId) {
               12 ->{
                   val context: Context = activity
                   val intent = Intent()
                   intent.setClass(context, VideoMainActivity::class.java)
                   context.startActivity(intent)
               }
                1 -> {
                    val intent = Intent()
                    intent.putExtra("type", 19)
                    intent.putExtra("openState", 1)
                    val context: Context = activity
                    intent.setClass(context, ExerciseMainActivity::class.java)
                    context.startActivity(intent)
                }
                //课外阅读
                13 -> {
                    val intent = Intent(activity, KeWaiReadActivity::class.java)
                    val bundle = Bundle()
                    // KeWaiReadActivity receives flag 0 through a bundle rather than through
                    // direct extras.
                    bundle.putInt("flag", 0)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
                //真题模考
                14 -> PaperActivity.open(activity, -1, -1, "")
                7 -> {
                    val intent = Intent()
                    intent.putExtra("type", 13)
                    intent.putExtra("openState", 1)
                    val context: Context = activity
                    intent.setClass(context, ExerciseMainActivity::class.java)
                    context.startActivity(intent)
                }
                //地区真题
                15 -> {
                    val intent = Intent()
                    intent.putExtra("type", 18)
                    intent.putExtra("openState", 1)
                    val context: Context = activity
                    intent.setClass(context, AreaExerciseActivity::class.java)
                    context.startActivity(intent)
                }
                else -> {
                    val intent = Intent()
                    intent.putExtra("type", index.subCatId)
                    intent.putExtra("openState", 1)
                    val context: Context = activity
                    intent.setClass(context, ExerciseMainActivity::class.java)
                    context.startActivity(intent)
                }

            }
        }
    }


    /**
     * Five columns with 24dp vertical gaps and 16dp margins above and below. Auto-expand is off,
     * so a short last row, such as the 2 leftover items when there are 7, keeps single-column
     * width instead of stretching.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = GridLayoutHelper(5)
        helper.vGap = activity.resources.getDimensionPixelSize(R.dimen.dp_24)
        helper.marginTop = activity.resources.getDimensionPixelSize(R.dimen.dp_16)
        helper.marginBottom = activity.resources.getDimensionPixelSize(R.dimen.dp_16)
        helper.setAutoExpand(false)
        return helper
    }

    /**
     * Row count follows the list, so an empty list removes the grid section.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * All cells share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_FEATURE
    }


}
