/*
 * Drop-down popup that lists grade options. Picking one closes the popup and reports the item to
 * the caller. On creation, if any item is marked selected, the popup scrolls to the first such
 * item.
 */
package com.example.open_main.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAttachGradePopView(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: (PopItemInfo) -> Unit = {}
) : PartShadowPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler
    }

    override fun onCreate() {
        super.onCreate()
        val dataList = mutableListOf<PopItemInfo>().apply { addAll(list) }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = SelectPopHourAdapter(R.layout.select_pop_hour_item, dataList, {
            // Dismiss runs before the callback, so the caller reacts after the popup has started
            // closing.
            dismiss()
            onItemSelected(it)
        })
        recyclerView.adapter = adapter

        // Scroll to the first selected item once the list is laid out
        val selected = dataList.firstOrNull { it.isSelected }
        if (selected != null) {
            // indexOf matches by equality and finds the same first match as firstOrNull, so this
            // is the position of the selected item.
            val currIndex = dataList.indexOf(selected)
            val realIndex = if (currIndex <= 0) 0 else currIndex
            // For example, a selected item at index 5 is scrolled to position 5 after 200 ms.
            recyclerView.postDelayed({
                recyclerView.scrollToPosition(realIndex)
            }, 200)
        }
    }
}
