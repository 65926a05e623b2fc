package com.example.common.util

import java.util.Locale

/** Small formatting helpers. */
object Tools {
    /** A byte count for people, e.g. 1536 gives "1.50 KB" and 500 gives "500 B". */
    @JvmStatic
    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$size B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
