/*
 * Fills each test-info row with the item's title and its score followed by "分", using "0" for a
 * missing fraction and empty text for a missing title.
 */
package com.example.open_main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.TestInfoBean

class TestInfoAdapter :
    BaseQuickAdapter<TestInfoBean.PaperItemInfo, BaseViewHolder>(R.layout.item_test_info) {
    override fun convert(holder: BaseViewHolder, item: TestInfoBean.PaperItemInfo) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_item_score).text = "${item.fraction ?: "0"}分"
            findViewById<TextView>(R.id.tv_item_title).text = "${item.title ?: ""}"
        }
    }
}
