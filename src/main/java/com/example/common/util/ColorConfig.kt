package com.example.common.util

/** HTML formats (String.format with the text) that colour scored words: red poor, gray fair, green good. */
object ColorConfig {
    const val mRedFormat = "<font color='#FF4D4F'>%s</font>"
    const val mGrayFormat = "<font color='#333333'>%s</font>"
    const val mGreenFormat = "<font color='#21B26A'>%s</font>"
}
