package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A placeholder row for the multi-type newbie course and customer service lists.
 */
data class TestBean(
    override val itemType: Int = 0
) : MultiItemEntity
