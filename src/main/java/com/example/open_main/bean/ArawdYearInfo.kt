/*
 * Wraps a nullable string-to-string HashMap in a single data holder.
 */
package com.example.open_main.bean

import java.util.HashMap

data class ArawdYearInfo(
    val map: HashMap<String, String>?
)
