/*
 * Holds one haggle listing and builds its page links by appending query parameters to
 * UrlConfig.urlHaggle.
 */
package com.example.open_main.bean

import com.example.open_main.config.UrlConfig

data class HaggleItemInfo(
    val id: Int,
    val bizType: Int,
    val title: String?,
    val coverImg: String?,
    val teacherName: String?,
    val originalPrice: String?,
    val minPrice: String?,
    val joinStatus: Int,
    val status: Int,
    val bizId: String?,
    val subjectId: String?,
    val myRecordId: Int,
    val timeRemaining: Long
) {
    val url: String get() {
        return UrlConfig.urlHaggle + "?id=$id"
    }

    /**
     * For id 7 this yields urlHaggle followed by ?id=7&jump=0.
     */
    val urlForTotal: String get() {
        return if (joinStatus == 1) {
            UrlConfig.urlHaggle + "?id=$id&jump=0"
        } else {
            UrlConfig.urlHaggle + "?id=$id&jump=0"
        }
    }

    /**
     * Uses the same base and id as url, with jump=1 appended instead of jump=0.
     */
    val urlForRecord: String get() {
        return if (status == 1) {
            UrlConfig.urlHaggle + "?id=$id&jump=1"
        } else {
            UrlConfig.urlHaggle + "?id=$id&jump=1"
        }
    }

    /**
     * True only for bizType 1; any other code counts as not unit price.
     */
    val isUnitPrice: Boolean get() {
        return bizType == 1
    }
}
