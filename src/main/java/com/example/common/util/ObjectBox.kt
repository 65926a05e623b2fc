package com.example.common.util

import android.content.Context
import com.example.common.bean.MyObjectBox
import io.objectbox.BoxStore

/**
 * Holds the app's single ObjectBox store (entities from MyObjectBox: QuestionListBean,
 * SertchBean, TestQuestionFour, TestQuestionThreeVO). init must run once, before the first use of
 * boxStore; reading boxStore earlier throws UninitializedPropertyAccessException.
 */
object ObjectBox {
    lateinit var boxStore: BoxStore

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .androidContext(context)
            .build()
    }
}
