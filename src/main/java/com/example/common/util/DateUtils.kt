package com.example.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    /** The day this build of the app was released (its first commit). */
    private val RELEASE: Date = Calendar.getInstance().apply { clear(); set(2026, Calendar.AUGUST, 1) }.time

    /**
     * Whole months from the release to the given date (0 before the release); the app stops at
     * 10 unless it holds a licence (XiGaiActivity).
     */
    @JvmStatic
    fun jmism(date: Date): Int {
        val from = Calendar.getInstance().apply { time = RELEASE }
        val to = Calendar.getInstance().apply { time = date }
        var months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH)
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) months--
        return months.coerceAtLeast(0)
    }

    /** The date in the pattern, e.g. Date(65000) with "mm:ss" gives "01:05". */
    @JvmStatic
    fun dateFormat(date: Date, pattern: String): String = SimpleDateFormat(pattern).format(date)

    /** The text read in the pattern, e.g. "2023-03-07 10:00:00" with "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun dateParse(text: String, pattern: String): Date = SimpleDateFormat(pattern).parse(text)!!

    /** An MMdd number as that day of the current year, e.g. 307 gives March 7. */
    @JvmStatic
    fun initmmdd(mmdd: Int): Date = Calendar.getInstance().apply {
        clear()
        set(Calendar.getInstance().get(Calendar.YEAR), mmdd / 100 - 1, mmdd % 100)
    }.time
}
