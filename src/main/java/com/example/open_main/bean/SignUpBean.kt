package com.example.open_main.bean

/**
 * The reply to an exam sign-up (exam/examStudent/apply): the order to pay, if any.
 */
data class SignUpBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val orderItemDTOList: List<RequestVipBean.OrderItemDTO>,
        val orderName: String,
        val orderTypeCode: String,
        val userTypeCode: String
    )
}
