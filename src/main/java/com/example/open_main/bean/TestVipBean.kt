/*
 * Pairs a code and msg with one Data holding four nullable strings.
 */
package com.example.open_main.bean

data class TestVipBean(val code: String, val data: Data, val msg: String) {
    data class Data(val id: String?, val suiteId: String?, val suiteName: String?, val userId: String?)
}
