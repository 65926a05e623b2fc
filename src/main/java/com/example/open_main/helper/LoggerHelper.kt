/*
 * Switches disk logging on or off through one flag that a single adapter reads on every log call.
 */
package com.example.open_main.helper

import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger

object LoggerHelper {
    private var isLoggable = false;

    fun initLoggAble(isLoggable: Boolean) {
        this.isLoggable = isLoggable
        // Clearing first keeps repeated true calls from stacking adapters, and a later false call
        // leaves the adapter in place but silent.
        if (isLoggable) {
            clearLogAdapters()
            Logger.addLogAdapter(object : DiskLogAdapter() {
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    return LoggerHelper.isLoggable
                }
            })
        }

    }

    fun clearLogAdapters() {
        Logger.clearLogAdapters()
    }

    fun loggerD(msg: String) {
        Logger.d(msg)
    }
}
