/*
 * Pairs a watch record with a mutable selection flag, unchecked by default.
 */
package com.example.open_main.bean

data class LookRecordItemWrapper(val info: LookRecordItemInfo, var isChecked: Boolean = false)
