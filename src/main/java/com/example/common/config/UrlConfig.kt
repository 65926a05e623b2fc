/*
 * Holds the server address constants and chooses the base address on each read: release builds get
 * the fixed release address, other builds go through BaseUrlPreferencesHelper.
 */
package com.example.common.config

import com.example.common.helper.BaseUrlPreferencesHelper
import com.example.common.util.PropertiesUtils

object UrlConfig {
    const val baseUrlTest = "https://apitest.app.example/"
    const val baseUrlRelease = "https://api.app.example/"
    const val baseUrl243 = "http://203.0.113.243:18888/"
    const val baseUrl245 = "http://203.0.113.245:18888/"

    val baseUrl: String get() =
        if (!PropertiesUtils.isRelease()) {
            BaseUrlPreferencesHelper.getBaseUrl(baseUrlRelease)
        } else {
            baseUrlRelease
        }
}
