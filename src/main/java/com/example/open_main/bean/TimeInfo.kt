/*
 * Holds day, hour, minute and second as four separate strings, with no behaviour.
 */
package com.example.open_main.bean

data class TimeInfo(val day: String, val hour: String, val minute: String, val second: String) {
}
