/*
 * Holds system-message records in a list that may itself be null.
 */
package com.example.open_main.bean

data class SysMsgItemInfo(
    val records: List<SysMsgRecord>?
)
