/*
 * Describes one listening item; being Serializable, it can be passed whole, and fileName joins the
 * id with the last path segment of audioPath.
 */
package com.example.open_main.bean

import java.io.Serializable

data class ListenItemInfo(
    val graderId: Int,
    val year: Int,
    val isDelete: Int,
    val updateUser: String?,
    val updateTime: String?,
    val version: String?,
    val graderName: String?,
    val audioPath: String?,
    val sorted: Int,
    val deleteTime: String?,
    val createTime: String?,
    val paperName: String?,
    val deleteUser: String?,
    val createUser: String?,
    val id: Int,
    val status: Int
) : Serializable {
    /**
     * Example: id 7 with audioPath "a/b/c.mp3" gives "7c.mp3"; a null, blank or slash-less path
     * gives just "7".
     */
    val fileName: String
        get() = "$id${getFileName(audioPath ?: "")}"

    private fun getFileName(url: String): String {
        if (url.isBlank()) return ""
        var start = url.lastIndexOf("/")
        return if (start != -1) {
            url.substring(start + 1)
        } else {
            ""
        }
    }
}
