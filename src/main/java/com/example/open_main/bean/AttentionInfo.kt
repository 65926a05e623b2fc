/*
 * Holds a nullable id together with an integer status flag.
 */
package com.example.open_main.bean

data class AttentionInfo(
    val id: String?,
    val status: Int
) {
    /**
     * Only a status of 1 yields true, and any other value yields false.
     */
    val isAttention: Boolean
        get() = status == 1
}
