package com.example.common.util

import java.security.MessageDigest

/** MD5 digests, e.g. to name downloaded files after their URL. */
object MD5Utils {
    /** The string's MD5 (of its UTF-8 bytes) as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
