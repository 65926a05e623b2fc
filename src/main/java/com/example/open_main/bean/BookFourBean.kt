/*
 * Models a paged JSON response whose data holds a list of fourth-level catalogue papers, each
 * carrying its own question list. Gson fills these classes, and the datums list also accepts the
 * "ones" key.
 */
package com.example.open_main.bean

import com.example.common.bean.QuestionListBean
import com.google.gson.annotations.SerializedName

data class BookFourBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        val count: Int,
        val list: MutableList<Four>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * 目录的4级 试卷
     * @param canView 是否可以进入试卷 ，1可以进入，0 不可以
     */
    data class Four(
        var selected: Boolean = false,
        val classificationOneId: Int,
        val classificationThreeId: Int,
        val id: Int,
        val isPutaway: Int,
        val learnNum: Int,
        val name: String,
        val sort: Int,
        val paperId: Int,
        val testPaperId: Int,
        val type: Int,
        val canView: Int,

        @SerializedName(value = "datums", alternate = ["ones"])
        var datums: MutableList<QuestionListBean>
    ){
       /**
        * Returns true only when canView is exactly 1; any other value, including 0, blocks entry.
        */
       fun isCanView(): Boolean{
           return canView ==1
       }
    }


}
