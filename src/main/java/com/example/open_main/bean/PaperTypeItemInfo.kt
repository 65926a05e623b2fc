package com.example.open_main.bean

import androidx.annotation.Keep

/**
 * 试卷种类
 *  "data": [
 *        {
 *            "id": 1,
 *            "name": "小学"
 *        }
 *   ]
 */
@Keep
data class PaperTypeItemInfo
(
    val id: Int,
    val name: String?
) {
}
