package com.example.common.util

import org.json.JSONArray
import org.json.JSONObject

/** Reads org.json values, giving null (or 0, "") where a value is missing instead of throwing. */
object JSONUtils {
    @JvmStatic
    fun getJsonObject(json: JSONObject?, key: String): JSONObject? = json?.optJSONObject(key)

    @JvmStatic
    fun getJsonObject(array: JSONArray?, index: Int): JSONObject? = array?.optJSONObject(index)

    @JvmStatic
    fun getJsonArray(json: JSONObject?, key: String): JSONArray? = json?.optJSONArray(key)

    @JvmStatic
    fun getInt(json: JSONObject?, key: String): Int = json?.optInt(key) ?: 0

    @JvmStatic
    fun getString(json: JSONObject?, key: String): String = json?.optString(key) ?: ""
}
