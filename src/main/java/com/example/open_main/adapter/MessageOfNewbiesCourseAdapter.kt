/*
 * Shows TestBean rows with one layout registered under item type 0; convert sets nothing, so each
 * row displays the layout as inflated.
 */
package com.example.open_main.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.TestBean

class MessageOfNewbiesCourseAdapter(data: MutableList<TestBean>) :
    BaseMultiItemQuickAdapter<TestBean, BaseViewHolder>(data = data) {
    init {
        addItemType(0, R.layout.item_newbies_course)
    }

    override fun convert(holder: BaseViewHolder, item: TestBean) {

    }


}
