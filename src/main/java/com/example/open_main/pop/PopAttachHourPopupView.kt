/*
 * Drop-down popup that lists hour options from the given list. Tapping an item dismisses the popup
 * and then passes that item to onItemSelected, which does nothing by default.
 */
package com.example.open_main.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAttachHourPopupView(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = {}
) : PartShadowPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler
    }

    override fun onCreate() {
        super.onCreate()

        // Adding or removing entries in the adapter's list leaves the caller's list unchanged,
        // although the item objects themselves are shared.
        val dataList = mutableListOf<PopItemInfo>()
        dataList.addAll(list)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = SelectPopHourAdapter(R.layout.select_pop_hour_item, dataList, {
            dismiss()
            onItemSelected(it)
        })
        recyclerView.adapter = adapter
    }

}
