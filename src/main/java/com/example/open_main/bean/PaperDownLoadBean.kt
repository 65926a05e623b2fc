package com.example.open_main.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of downloadable papers (exam/down/all).
 */
data class PaperDownLoadBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val count: Int,
        val list: List<PaperDownLoadItemBean>
    )

    data class PaperDownLoadItemBean(
        val id: Int,
        val paperName: String,
        val price: Double,
        @SerializedName("isPaid")
        val paid: Int,
        val paperAddr: String? = null,
        var isSelect: Boolean = false
    ) {
        fun isPaid(): Int = paid
    }
}
