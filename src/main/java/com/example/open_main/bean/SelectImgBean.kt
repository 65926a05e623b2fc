package com.example.open_main.bean

/**
 * One picture option of a question: the image URL and the option it stands for.
 */
data class SelectImgBean(
    val imgUrl: String,
    val option: String
)
