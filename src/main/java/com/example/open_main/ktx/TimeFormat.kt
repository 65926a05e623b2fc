/*
 * Formats a count of seconds as a GMT clock string, so no local offset is added: 125 gives 02:05,
 * 3725 gives 01:02:05.
 */
package com.example.open_main.ktx

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 将秒数转成时分秒
 */
@SuppressLint("SimpleDateFormat")
fun Long.secondConvertToHms():String{
    val time = Date(this * 1000)
    var formatter = if (this >= 3600) {
        SimpleDateFormat("HH:mm:ss")
    } else {
        SimpleDateFormat("mm:ss")
    }
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    return formatter.format(time)
}
