/*
 * Persists a single base URL string in a private SharedPreferences file and reads it back, letting
 * the caller supply the fallback used when nothing usable is stored.
 */
package com.example.common.helper

import android.content.Context
import androidx.core.content.edit
import com.example.common.MyApplication

object BaseUrlPreferencesHelper {
    private const val baseUrlConfig = "base_url_config_helper"

    private const val keyForBaseUrl = "key_for_base_url"

    private fun saveValueByKey(key: String, value: String?) {
        val sharedPreferences = MyApplication.context.getSharedPreferences(baseUrlConfig, Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    private fun getValueByKey(key: String): String {
        val sharedPreferences = MyApplication.context.getSharedPreferences(baseUrlConfig, Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun saveBaseUrl(baseUrl: String) {
        saveValueByKey(keyForBaseUrl, baseUrl)
    }

    /**
     * Any blank result returns the caller's default instead. This covers a key that was never
     * written and one that holds only whitespace such as "  ".
     */
    fun getBaseUrl(default: String): String {
        val baseUrl = getValueByKey(keyForBaseUrl)
        return if (baseUrl.isNotBlank()) baseUrl else default
    }
}
