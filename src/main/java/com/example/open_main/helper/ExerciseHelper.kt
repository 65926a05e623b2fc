/*
 * Maps numeric keys to fixed display texts, returning an empty string for any key the map lacks.
 */
package com.example.open_main.helper

import java.util.HashMap

object ExerciseHelper {
    private val map: HashMap<Int, String> = hashMapOf(
        1 to "同步阅读",
        2 to "课本同步听力",
        3 to "课本听说测试",
        4 to "词句跟读",
        5 to "人机对话",
        6 to "单元能力测评",
        7 to "每日英语",
        8 to "美文阅读",
        12 to "老师第二堂课",
        13 to "课外阅读",
        14 to "试卷下载",
        15 to "地区专练",
        16 to "竞赛真题",
        17 to "人机对话-竞赛真题-口语",
        18 to "地区人机对话",
        19 to "同步阅读",
        20 to "英语竞赛训练",
        21 to "人机对话-竞赛真题-笔试"
    )

    /**
     * For example, 12 returns its text, while 9, which is not a key, returns an empty string.
     */
    fun getValueByKey(key: Int): String {
        return if (key in map)
            map[key] ?: ""
        else
            ""
    }
}
