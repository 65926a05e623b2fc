package com.example.common.bean

/**
 * The home page content (common/index/content): banner, icon tabs and background cards, each a
 * list of Index entries.
 */
data class HomeInfo(
    val banner: Section?,
    val ico: Section?,
    val background: Section?
) {
    data class Section(
        val indexList: MutableList<Index>?
    )
}
