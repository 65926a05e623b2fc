/*
 * Loads appConfig.properties from assets once, in init. Before init runs, or if loading fails,
 * every lookup returns its default.
 */
package com.example.common.util

import android.content.Context
import java.util.Properties

object PropertiesUtils {
    private val properties by lazy { Properties() }

    fun init(context: Context) {
        try {
            properties.load(context.assets.open("appConfig.properties"))
        } catch (e: Exception) {
        }
    }

    private fun getProperties(key: String, defValue: String): String {
        return try {
            properties.getProperty(key) ?: defValue
        } catch (e: Exception) {
            defValue
        }
    }

    fun isRelease(): Boolean {
        // toBoolean yields true only for "true" in any letter case, so a value of "yes" reads as
        // false.
        return getProperties("isRelease","true").toBoolean()
    }
}
