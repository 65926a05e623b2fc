package com.example.login.bean

/**
 * The reply to an SMS code request (or a phone change); code 200 means the code was sent.
 */
data class PhoneCodeBean(
    val code: Int,
    val msg: String?
)
