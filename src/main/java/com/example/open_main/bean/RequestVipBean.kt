/*
 * Immutable order request: a required list of line items plus order name and type codes, with
 * optional business, content, score-usage and channel fields that default to null.
 */
package com.example.open_main.bean

data class RequestVipBean(
    val orderItemDTOList: List<OrderItemDTO>,
    val orderName: String,
    val orderTypeCode: String,
    val userTypeCode: String,
    val bizId: String? = null,
    val contentId: Int? = null,
    val contentName: String? = null,
    val bizInfo: BizInfo? = null,
    val isUsedScore: Int? = null,
    val usedScoreQty:String?=null,
    val usedScoreType:Int?=null,
    val channelId: String? =null,
    val channelType:String? = null
) {
    data class OrderItemDTO(
        val itemId: String,
        val itemName: String,
        val itemPrice: String,
        val itemQuantity: Int
    )

    /**
     * When subTypeCode is omitted it takes the fixed default, so callers need only supply bizId.
     */
    data class BizInfo(
        val bizId: String,
        val subTypeCode: String = "003001"
    )
}
