package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * The search-all reply: one Data group per category (catId), each with its matching items.
 */
data class AllSearchBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>?
) {
    data class Data(
        override val itemType: Int = 0,
        val catId: Int = 0,
        val catName: String? = null,
        val rows: Int = 0,
        val list: List<ItemBean> = emptyList()
    ) : MultiItemEntity

    data class ItemBean(
        val id: Long = 0,
        val catId: Int = 0,
        @SerializedName("isSync")
        val itemType: Int = 0,
        val titlePicUrl: String? = null,
        val textbookName: String? = null,
        val apply: String? = null,
        val learnNum: Int = 0,
        val isVip: Int = 0,
        val examName: String? = null,
        val examPerson: Int = 0,
        val examDetail: String? = null,
        val coverImg: String? = null,
        val tutorialName: String? = null,
        val times: Int = 0,
        val imgUrl: String? = null,
        val name: String? = null
    )
}
