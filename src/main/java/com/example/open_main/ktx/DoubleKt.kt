/*
 * Formats with exactly two decimals: 2.0 gives "2.00", 3.14159 gives "3.14".
 */
package com.example.open_main.ktx

import java.text.DecimalFormat

/**
 * 保留两位小数
 */
fun Double.formatTwoNum():String{
    val df = DecimalFormat("0.00")
    return df.format(this)
}
