/*
 * Models a paged server reply: msg and code, a Data page holding Unit entries, and an optional
 * DataMap price pair. Each Unit implements MultiItemEntity, so its mutable itemType lets a
 * multi-type list adapter choose a row layout.
 */
package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BookThreeBean(
    //返回值
    var msg: String,
    var code: Int,
    var `data`: Data,
    //金额
    val dataMap: DataMap?
) {
    data class Data(
        val count: Int,
        val list: List<Unit>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * Apart from itemType, selected is the only mutable field; it defaults to false, so a freshly
     * parsed entry starts unselected.
     */
    data class Unit(
        //是否选中
        var selected: Boolean = false,
        //收费类型：1 免费 2 付费
        val chargeType: Int,
        //试卷类型id 1 期末综合考试 2 期中综合考试 3 小考试卷
        val classificationTwoId: Int,
        val fours: List<BookFourBean.Four>,
        val id: Int,
        //0 多套试卷  1 只有一套试卷
        val isPutaway: Int,
        val learnNum: Int,//参与人数
        val size: String,
        val sort: Int,
        val type: Int,
        //考试原价
        val price: Double,
        //试卷名字
        val unitName: String,
        //是否可见
        val canView:Int,
        //考试现价
        val priceDiscount: Double,
        //试卷属于那个模块的关系id
        val classificationOneId: Int,
        // 多套综合类试卷时的试卷id
        val testPaperId:Int,

        override var itemType: Int
    ) : MultiItemEntity {
        /**
         * True only when canView equals 1; 0 or any other code reads as hidden.
         */
        val isCanView: Boolean
            get() = canView==1
        companion object{
            //没有子类
            const val UNIT_WITHOUT_TWO = 1
            //有子类
            const val UNIT_WITH_TWO = 0
        }
    }

    /**
     * This is nullable in the outer bean, so read it through a null check.
     */
    data class DataMap(
        val price: Double,
        val priceDiscount: Double
    )
}
