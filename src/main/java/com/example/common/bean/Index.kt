package com.example.common.bean

import com.google.gson.annotations.SerializedName

/**
 * One home page entry (banner, feature tab or card) inside HomeInfo; subCatId picks the screen it
 * opens.
 */
data class Index(
    val browseNum: Int = 0,
    val childNum: Int = 0,
    val classId: Int = 0,
    val className: String = "",
    val clickNum: String = "",
    val dictId: Int = 0,
    val icon: String = "",
    val id: Int = 0,
    val imgUrl: String = "",
    val jumpUrl: String? = null,
    val type: Int = 0,
    val index: Int = 0,
    val positionId: Int = 0,
    val release: String = "",
    val imageUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val jumpType: Int = 0,
    val subCatId: Int = 0,
    @SerializedName("isVip")
    val vip: Int = 0
) {
    fun isVip(): Int = vip
}
