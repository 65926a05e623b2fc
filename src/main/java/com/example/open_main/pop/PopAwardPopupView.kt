/*
 * Drop-down popup for award options, built like the hour popup but with its own container layout.
 * Choosing an item dismisses the popup and then reports it through onItemSelected.
 */
package com.example.open_main.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAwardPopupView(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = {}
) : PartShadowPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler_award
    }

    override fun onCreate() {
        super.onCreate()

        val dataList = mutableListOf<PopItemInfo>()
        dataList.addAll(list)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = SelectPopHourAdapter(R.layout.select_pop_hour_item, dataList, {
            dismiss()
            onItemSelected(it)
        }, 1)
        recyclerView.adapter = adapter
    }

}
