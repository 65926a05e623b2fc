package com.example.common.util

import com.example.common.MyApplication
import com.example.common.bean.MyObjectBox
import io.objectbox.BoxStore

/**
 * Holds the app's single ObjectBox store (entities from MyObjectBox: QuestionListBean,
 * SertchBean, TestQuestionFour, TestQuestionThreeVO), opened in the app's context on first use.
 * ObjectBox's native library exists for x86-64 only: elsewhere the first use throws.
 */
object ObjectBox {
    val boxStore: BoxStore by lazy {
        MyObjectBox.builder()
            .androidContext(MyApplication.context)
            .build()
    }
}
