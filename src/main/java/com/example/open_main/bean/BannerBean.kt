package com.example.open_main.bean

/** Banner list; a Data is a server banner or, with localType 1, a bundled placeholder image. */
data class BannerBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>?
) {
    data class Data(
        val createTime: String,
        val hrefUrl: String,
        val id: Int,
        val imgUrl: String,
        val name: String,
        val updateTime: String,
        val sort: Int,
        val jumpType: Int,
        val localResId: Int? = null,
        val localType: Int = 0
    )
}
