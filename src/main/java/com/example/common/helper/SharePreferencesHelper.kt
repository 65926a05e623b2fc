/*
 * Stores a grade id, a grade name, a one-time write-up flag and a recommend flag as strings in one
 * private SharedPreferences file. Every getter and setter goes through the two private helpers, so
 * a missing key reads as an empty string.
 */
package com.example.common.helper

import android.content.Context
import androidx.core.content.edit
import com.example.common.MyApplication

object SharePreferencesHelper {
    private const val key_for_gradeId = "KEY_FOR_GRADE_ID"
    private const val key_for_grade_name = "KEY_FOR_GRADE_NAME"
    private const val key_for_write_up = "KEY_FOR_WRITE_UP"
    private const val key_for_recommend = "KEY_FOR_RECOMMEND"


    /**
     * The core-ktx edit block applies rather than commits. The value is visible to reads at once,
     * while the disk write finishes in the background.
     */
    private fun saveValueByKey(key: String, value: String) {
        val sharedPreferences = MyApplication.context.getSharedPreferences("grade_id_and_name", Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    private fun getValueByKey(key: String): String {
        val sharedPreferences = MyApplication.context.getSharedPreferences("grade_id_and_name", Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun saveGradeId(gradeId: String) {
        saveValueByKey(key_for_gradeId, gradeId)
    }

    fun getGradeId(): String {
        return getValueByKey(key_for_gradeId)
    }

    fun saveGradeName(gradeName: String) {
        saveValueByKey(key_for_grade_name, gradeName)
    }

    fun getGradeName(): String {
        return getValueByKey(key_for_grade_name)
    }

    /**
     * Returns true until saveWriteUp has stored "1", and false from then on.
     */
    fun isShowWriteUp(): Boolean {
        val writeUp = getValueByKey(key_for_write_up)
        return writeUp != "1"
    }

    fun saveWriteUp() {
        saveValueByKey(key_for_write_up, "1")
    }

    fun saveRecommend(recommend: String) {
        saveValueByKey(key_for_recommend, recommend)
    }

    /**
     * Only a stored "1" gives false; with nothing saved, or with a value such as "0", it gives
     * true.
     */
    fun isRecommend(): Boolean {
        val writeUp = getValueByKey(key_for_recommend)
        return writeUp != "1"
    }
}
