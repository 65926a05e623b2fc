/*
 * Describes one paper with its pricing, visibility and purchase flags, plus an optional list of
 * module links.
 */
package com.example.open_main.bean

data class CompleteTrainInfo(
    val id: Int,
    val unitName:String?,
    val chargeType:Int, //收费类型，1=免费，2=付费
    val classificationTwoId:Int, //试卷类型id，1=期末综合，2=期中综合，3=小考试卷
    val price:Double,  //考试原价
    val priceDiscount:Double, //考试现价
    val canView:Int, //是否可见,1=可见
    val isPaid:Int, //1=已购买
    val fours: List<CompleteTrainItemInfo>?
) {
    /**
     * True only when isPaid equals 1; any other value means not purchased.
     */
    val isPaided: Boolean
        get() = isPaid == 1
}
