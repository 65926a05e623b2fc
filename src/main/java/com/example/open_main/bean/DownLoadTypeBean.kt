package com.example.open_main.bean

/** Paper download categories: a Data is a subject with its DownLoadType tiles. */
data class DownLoadTypeBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>?
) {
    data class Data(
        val subjectId: Int,
        val subjectName: String?,
        val list: List<DownLoadType>?
    )

    data class DownLoadType(
        val id: Int,
        val name: String
    )
}
