/*
 * Models a paged VIP plan response wrapping Data, whose list holds VipList entries; each entry
 * keeps its prices as strings and converts them on demand through convertToIntOrDouble.
 */
package com.example.open_main.bean

import com.example.open_main.ktx.convertToIntOrDouble

/**
 * 套餐列表数据封装类
 */
data class VipMenuBean(
    val code: Int,  // 数据返回code
    val data: Data,
    val msg: String
) {
    /**
     * pageIndex and pageSize are typed Any, so callers must check their runtime type before using
     * them as numbers.
     */
    data class Data(
        val count: Int,  //  套餐总数
        val list: List<VipList>,
        val pageIndex: Any,  // 列表页码
        val pageSize: Any  // 页大小
    )

    data class VipList(
        var selected: Boolean = false, // 本地自有字段, 代表选取状态项
        val discountPrice: String,  // 0.00  // 套餐优惠价格,单位元(仅当前用户有优惠套餐时才有此值)
        val id: String,  // 3b005e85d2a2184de79ffe7489ad0d4f  // 套餐id
        val isTrial: String,  // 0  // 是否试用，仅试用套餐才有
        val status: String,  // ENABLE  // 套餐状态,ENABLE启用,DISABLED禁用
        val suiteCycle: Int,  // 730  // 套餐周期天数
        val suiteName: String,  // 新版VIP权益(年卡)
        val suitePrice: String,  // 0  // 套餐原价,单位元
        val useObject: String // 使用对象 A：所有用户  U：普通用户
    ) {
        /**
         * Integer division drops the remainder: 730 days gives 2, while 364 gives 0.
         */
        fun getYearStr():Int{
            return suiteCycle/365;
        }
        fun getSuitePriceStr() = suitePrice.convertToIntOrDouble();
        fun getDiscountPriceStr() = discountPrice.convertToIntOrDouble()
    }
}
