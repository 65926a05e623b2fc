/*
 * Splits a span of milliseconds into days, hours, minutes and seconds, and pads each one into a
 * string of at least two digits inside TimeInfo.
 */
package com.example.open_main.util

import com.example.open_main.bean.TimeInfo

object TimeUtils {
    //  传入毫秒值，转换成天:时:分:秒
    fun getTimeStr(timeMill: Long): TimeInfo {
        // Each unit subtracts the larger units already taken. For example, 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second, and leftover milliseconds are dropped.
        val day = timeMill / (1000 * 24 * 60 * 60)
        val hour = (timeMill / (1000 * 60 * 60) - day * 24)
        val min = (timeMill / (1000 * 60) - day * 24 * 60 - hour * 60)
        val s = (timeMill / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60)
        return TimeInfo(
            if (day < 10) {
                "0$day"
            } else {
                day.toString()
            },
            if (hour < 10) {
                "0$hour"
            } else {
                hour.toString()
            },
            if (min < 10) {
                "0$min"
            } else {
                min.toString()
            },
            if (s < 10) {
                "0$s"
            } else {
                s.toString()
            }
        )
    }
}
