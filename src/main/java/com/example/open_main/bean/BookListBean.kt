/*
 * Models a paged textbook list reply, in which a message and a code wrap one Data page whose list
 * holds Book entries. Each Book is a MultiItemEntity, so a multi-type list adapter can read its
 * itemType to choose a layout.
 */
package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 功能描述：课本列表数据Bean
 */
data class BookListBean(
    var msg: String,
    var code: Int,
    var data: Data
){

    /**
     * The page's count, pageIndex and pageSize come alongside its list.
     */
    data class Data(
        val count: Int,
        val list: List<Book>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * Only itemType and checked are var, with defaults, so both can be changed after the object is
     * built.
     */
    data class Book(
        //多类型
        override var itemType: Int = 0,

        val apply: String,
        val areaId: Any,
        val bookDetail: Any,
        val cityId: Any,
        val countyId: Any,
        val filtrateId: Any,
        val gradeId: Int,
        val id: Int,
        val isPutaway: Int,
        val learnNum: Int,//学习人数
        val showDate: String,
        val provinceId: Any,
        val sort: Int,
        val teachingEditionId: Int,//教材版本id
        val teachingEditionName: String,//教材版本名称
        val textbookName: String,
        val threes: Any,
        val titlePicUrl: String,
        val type: Int,
        val typeId: Int,
        val typeName: String,
        val classificationOneId: Int,//所属学科
        val isVip: Int,//是否是vip课程
        val learnRate: Int,//学习进度
        val testPaperId: Int,//试卷id
        val chargeType: Int,//收费类型
        var checked : Boolean = false

    ) : MultiItemEntity {
        /**
         * The default itemType of 0 equals BOOK_TYPE1.
         */
        companion object {

            const val BOOK_TYPE1: Int = 0
            const val BOOK_TYPE2: Int = 1
        }
    }
}
