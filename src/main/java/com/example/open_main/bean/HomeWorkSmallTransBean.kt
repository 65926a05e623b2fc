package com.example.open_main.bean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO

/**
 * One homework word page: the small questions of one topic type, and the adapter showing them.
 */
data class HomeWorkSmallTransBean(
    val type: String,
    val list: List<TestQuestionThreeVO>,
    var testadapter: BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>? = null
)
