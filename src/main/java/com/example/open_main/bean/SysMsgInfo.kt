/*
 * Wraps system-message data in a nullable pages field that holds a SysMsgItemInfo.
 */
package com.example.open_main.bean

data class SysMsgInfo(
    val pages: SysMsgItemInfo?
)
