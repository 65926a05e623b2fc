/*
 * Fills a vlayout DelegateAdapter section with one row that holds five home entry tiles. Each
 * tile's text comes from a fixed slot (0 to 4) of the Index list, and built-in default labels are
 * used when a slot or one of its fields is missing. refresh replaces the list and redraws, and the
 * row exists only while the list has entries. Tapping a tile opens an activity, posts a tab-switch
 * event on EventBus, or starts ExerciseMainActivity with fixed extras.
 */
package com.example.open_main.modules.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.example.common.bean.Index
import com.example.main.R
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.modules.listener.ListenerActivity
import com.example.open_main.modules.micro_haggle.MicroHaggleActivity
import com.example.open_main.modules.train_pager.PagerTrainsActivity
import com.example.open_main.util.Event
import io.github.florent37.shapeofview.shapes.RoundRectView
import org.greenrobot.eventbus.EventBus

class HomeRankAdapter(private val activity: FragmentActivity) : DelegateAdapter.Adapter<HomeRankAdapter.ItemViewHolder>() {

    companion object {
        /**
         * Returned for the only row. HomeTeacherHeaderAdapter uses 4 for its header.
         */
        const val VIEW_TYPE_RANK: Int = 3
    }

    /**
     * Holds a separate copy, because refresh copies the elements in. Later changes to the caller's
     * list do not show until refresh is called again.
     */
    private val list = ArrayList<Index>()

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list: List<Index>) {
        // Clearing first keeps earlier entries from building up. An empty input hides the row
        // through getItemCount.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_rank, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.run {
            // The size check keeps out-of-range slots from being read, and ?: covers a null field.
            // For example, with two entries, the third to fifth tiles show only their defaults.
            findViewById<TextView>(R.id.tv_sign_title).text = if (list.size > 0) list[0].title ?: "双英杯报名入口" else "双英杯报名入口"
            findViewById<TextView>(R.id.tv_quick_des).text = if (list.size > 0) list[0].description ?: "快速报名 >" else "快速报名 >"

            findViewById<TextView>(R.id.tv_game_title).text = if (list.size > 1) list[1].title ?: "历届双英杯竞赛题" else "历届双英杯竞赛题"
            findViewById<TextView>(R.id.tv_quick_game).text = if (list.size > 1) list[1].description ?: "点击练习 >" else "点击练习 >"

            findViewById<TextView>(R.id.tv_first_title).text = if (list.size > 2) list[2].title ?: "历届中小学生" else "历届中小学生"
            // Each '|' becomes a line break, so the description shows on two lines. For example,
            // "A|B" shows A above B. The fallback text already has the break in it.
            findViewById<TextView>(R.id.tv_rank_title).text = if (list.size > 2) (list[2].description ?: "英语能力竞赛听力|英语能力竞赛训练").replace("|", "\r\n") else "英语能力竞赛听力\r\n英语能力竞赛训练"

            findViewById<TextView>(R.id.tv_second_title).text = if (list.size > 3) list[3].title ?: "排行榜" else "排行榜"
            findViewById<TextView>(R.id.tv_promote_title).text = if (list.size > 3) list[3].description ?: "我的成长记录" else "我的成长记录"

            findViewById<TextView>(R.id.tv_three_title).text = if (list.size > 4) list[4].title ?: "视频微课" else "视频微课"
            findViewById<TextView>(R.id.tv_vip_title).text = if (list.size > 4) (list[4].description ?: "邀请好友帮砍价|最低0元购微课").replace("|", "\r\n") else "邀请好友帮砍价\r\n最低0元购微课"

            // Passes the description with '|' left in, unlike the text shown in tv_rank_title.
            findViewById<LinearLayout>(R.id.ll_rank).setOnClickListener {
                ListenerActivity.open(activity,
                    if (list.size > 2) list[2].description ?: "英语能力竞赛听力|英语能力竞赛训练" else "英语能力竞赛听力|英语能力竞赛训练")
            }
            findViewById<LinearLayout>(R.id.ll_promote).setOnClickListener {
                PagerTrainsActivity.open(activity)
            }
            findViewById<LinearLayout>(R.id.ll_vip).setOnClickListener {
                MicroHaggleActivity.open(activity)
            }
            findViewById<RoundRectView>(R.id.shape_sign).setOnClickListener {
                // This tile starts no activity. It only posts a ChooseMainTab(3) event on the
                // default EventBus.
                EventBus.getDefault().post(Event.ChooseMainTab(3))
            }
            findViewById<RoundRectView>(R.id.shape_game).setOnClickListener {
                activity.apply {
                    // The extras are constants and do not depend on the list contents.
                    startActivity(Intent().apply {
                        putExtra("type", 5)
                        putExtra("openState", 1)
                        putExtra("isJinSai", true)
                        setClass(activity, ExerciseMainActivity::class.java)
                    })
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count is one for any non-empty list, so entries past the fifth are ignored. The
        // defaults appear only when one to four entries are given.
        return if (list.isNotEmpty()) 1 else 0
    }

    /**
     * A LinearLayoutHelper lays this section out as a plain vertical run inside the
     * DelegateAdapter.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_RANK
    }
}
