/*
 * Supplies one vlayout row that holds a looping banner carousel. refresh copies new items into
 * list, and each bind wraps that same list in a fresh NewHomeBannerAdapter and hands it to the
 * banner along with indicator, timing and lifecycle settings.
 */
package com.example.open_main.modules.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.example.main.R
import com.example.open_main.adapter.NewHomeBannerAdapter
import com.example.open_main.bean.BannerBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class HomeBannerAdapter(private val activity: FragmentActivity) :
    DelegateAdapter.Adapter<HomeBannerAdapter.ItemViewHolder>() {

    companion object {
        const val VIEW_TYPE_BANNER = 1
    }

    private val list: ArrayList<com.example.open_main.bean.BannerBean.Data> = ArrayList()

    fun refresh(list: List<com.example.open_main.bean.BannerBean.Data>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_header_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val adapter = NewHomeBannerAdapter(list)
        // The banner's current item is read before the adapter is replaced, so a rebind starts
        // from that position; a current item of 0 becomes 1, while a current item of 3 stays 3.
        var type = itemView.findViewById<Banner<*, *>>(R.id.item_banner).currentItem

        if (type == 0) {
            type = 1
        }

        adapter.context = activity

        // Loop time is 2000 ms, and the activity is registered as the lifecycle owner for the
        // banner.
        itemView.findViewById<Banner<BannerBean.Data, NewHomeBannerAdapter>>(R.id.item_banner)
            .setIndicator(CircleIndicator(activity))
            .setLoopTime(2000)
            .addBannerLifecycleObserver(activity)
            .setStartPosition(type)
            .setAdapter(adapter)
    }


    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = LinearLayoutHelper()
        helper.marginTop = activity.resources.getDimensionPixelSize(R.dimen.dp_4)
        return helper
    }

    /**
     * Always one row, even when list is empty, so the banner view is bound whatever the data.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_BANNER
    }


}
