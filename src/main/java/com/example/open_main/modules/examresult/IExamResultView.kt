package com.example.open_main.modules.examresult

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExamResultWrapper

/** Callback of the contest result screen; null when the results could not be loaded. */
interface IExamResultView : BaseMvpView {
    fun dataLoadSuccess(info: ExamResultWrapper?)
}
